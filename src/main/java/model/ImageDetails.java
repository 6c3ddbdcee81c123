/*
 * Holds one image's watermark settings as public fields, set in constructor order. Each text part
 * pairs a flag with its string. textColor and fontIndex are indexes into the colour and font title
 * arrays, and fontIndex 0 means no named font. textSize is the level passed to applyTextSizeLevel.
 */
package model;

/**
 * The watermark details of one image, one row of the ImageDetails table. position is the image's
 * index in the list; textPosition is the watermark corner (0 to 3).
 */
public class ImageDetails {
    /**
     * The row id; the preview passes it to each page.
     */
    public int id;
    public int position;
    public boolean isTitle;
    public String title;
    public int dateMode;
    public boolean isLocation;
    public String location;
    public boolean isPeople;
    public String people;
    public boolean isCapturedBy;
    public String capturedBy;
    public boolean isDescription;
    public String description;
    /**
     * The source file path; its file name is reused for the output image.
     */
    public String imagePath;
    public int textColor;
    public int textSize;
    public int fontIndex;
    public int textPosition;
    public int rotation;

    public ImageDetails(int id, int position, boolean isTitle, String title, int dateMode,
                        boolean isLocation, String location, boolean isPeople, String people,
                        boolean isCapturedBy, String capturedBy, boolean isDescription,
                        String description, String imagePath, int textColor, int textSize,
                        int fontIndex, int textPosition, int rotation) {
        this.id = id;
        this.position = position;
        this.isTitle = isTitle;
        this.title = title;
        this.dateMode = dateMode;
        this.isLocation = isLocation;
        this.location = location;
        this.isPeople = isPeople;
        this.people = people;
        this.isCapturedBy = isCapturedBy;
        this.capturedBy = capturedBy;
        this.isDescription = isDescription;
        this.description = description;
        this.imagePath = imagePath;
        this.textColor = textColor;
        this.textSize = textSize;
        this.fontIndex = fontIndex;
        this.textPosition = textPosition;
        this.rotation = rotation;
    }
}
