/*
 * Builds the rows of a list of OurAppItem entries: icon, title in its own color, description, and
 * a border and divider line in the item's color. The download area gets a FeedbackClickListener
 * and the play area a ShareClickListener, each built with this adapter, 1 and the item. The play
 * area shows only when the item's videoUrl is not empty. parentLayout is stored as given and not
 * read in getView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import app.listeners.FeedbackClickListener;
import app.listeners.ShareClickListener;
import app.watermark.AppUtil;

import model.OurAppItem;

import java.util.ArrayList;

public final class OurAppsAdapter extends BaseAdapter {


    public Context context;
    public ArrayList<OurAppItem> apps;
    public static final int DEFAULT_OFFSET = 0 ;
    public RelativeLayout parentLayout;

    public OurAppsAdapter(Context context, ArrayList<OurAppItem> apps,
                       RelativeLayout parentLayout) {
        this.context = context;
        this.apps = apps;
        this.parentLayout = parentLayout;
    }

    public long getItemId(int position) {
        // Ids come from the items themselves, unlike the other list adapters here, which return 0.
        return apps.get(position).id;
    }

    public Object getItem(int position) {
        return apps.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are reused, and every view field below is set on each call, so nothing from an
        // earlier item stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_app_list, null);
        }

        OurAppItem item = apps.get(position);

        ((ImageView) convertView.findViewById(R.id.imgVwAppIcon))
                .setImageResource(item.iconRes);

        ((TextView) convertView.findViewById(R.id.txtVwAppTitle))
                .setText(item.title);
        ((TextView) convertView.findViewById(R.id.txtVwAppTitle))
                .setTextColor(item.titleColor);

        ((TextView) convertView.findViewById(R.id.txtVwAppDesc))
                .setText(item.description);

        // Draws the row outline in the item's color, matching the divider line set next.
        AppUtil.setRoundedBorder(
                context,
                convertView
                        .findViewById(R.id.parentLayout),
                0, item.color, 4);

        convertView.findViewById(R.id.imgVwLine).setBackgroundColor(item.color);
        // A new listener is made on each bind, so even a reused row carries the current item.
        convertView.findViewById(R.id.layoutDownload).setOnClickListener(new FeedbackClickListener(this,1,item));

        // The play row is hidden when videoUrl is empty. A null videoUrl would throw here.
        convertView.findViewById(R.id.layoutPlay).setVisibility(item.videoUrl.equals("") ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.layoutPlay).setOnClickListener(new ShareClickListener(this,1,item));

        return convertView;
    }

    @Override
    public int getCount() {
        return apps.size();
    }
}
