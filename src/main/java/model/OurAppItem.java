/*
 * Holds one entry of the apps list as public fields set once by the constructor; OurAppsActivity
 * sets id to the list index and appId to 1001 plus that index.
 */
package model;

/**
 * One entry of the "our apps" list.
 */
public class OurAppItem {
    public int id;
    public int appId;
    public int iconRes;
    public int imageRes;
    public String title;
    public int titleColor;
    public String description;
    public int color;
    public String videoUrl;

    public OurAppItem(int id, int appId, int iconRes, int imageRes, String title, int titleColor,
                      String description, int color, String videoUrl) {
        this.id = id;
        this.appId = appId;
        this.iconRes = iconRes;
        this.imageRes = imageRes;
        this.title = title;
        this.titleColor = titleColor;
        this.description = description;
        this.color = color;
        this.videoUrl = videoUrl;
    }
}
