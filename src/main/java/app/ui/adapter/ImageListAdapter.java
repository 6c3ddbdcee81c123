/*
 * Lists image thumbnails for the given paths and loads each bitmap off the main thread. getView
 * inflates a row, cancels any earlier load task for that position, and starts a BitmapLoadTask.
 * The task scales the file at paths.get(position) in the background and puts the result into the
 * row's image view. mTaskArray keeps one task slot per position, sized from the list at
 * construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import app.watermark.AppUtil;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter {
    public Context context;
    /**
     * One slot per position; its length is fixed when the adapter is built from arr.size().
     */
    public BitmapLoadTask[] mTaskArray;
    public ArrayList<String> paths;

    public final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public int position;
        public ImageView imageView;

        public BitmapLoadTask(ImageView imageView, int position) {
            this.imageView = imageView;
            this.position = position;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread; any exception while loading is printed and becomes a null
         * result.
         */
        public Bitmap doInBackground(Void... arg0) {
            try {
                return AppUtil.loadScaledBitmap(paths.get(position));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result leaves the image view as it was inflated.
            if (result != null) {
                this.imageView.setImageBitmap(result);
            }
        }
    }

    public ImageListAdapter(DashboardActivity context, ArrayList arr) {
        this.context = context;
        this.paths = arr;
        this.mTaskArray = new BitmapLoadTask[arr.size()];
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public Object getItem(int index) {
        return this.paths.get(index);
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        // A new row is inflated on each call, and the passed-in view is not reused.
        View convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_images_list, null);
        // A cancelled AsyncTask does not reach onPostExecute, so the earlier task never writes
        // into the previous row's image view.
        if (this.mTaskArray[position] != null) {
            this.mTaskArray[position].cancel(true);
        }
        this.mTaskArray[position] = new BitmapLoadTask((ImageView) convertView.findViewById(R.id.imgVwItemImg), position);
        // No arguments are passed; doInBackground reads its path through the task's stored
        // position.
        this.mTaskArray[position].execute(new Void[0]);
        View marginView = convertView.findViewById(R.id.imgVwMargin);
        // The margin view is always hidden.
        marginView.setVisibility(View.GONE);
        return convertView;
    }

    public int getCount() {
        return this.paths.size();
    }
}
