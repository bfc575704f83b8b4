/*
 * Binds each Actors entry to a list row showing its name and an image that Glide loads
 * asynchronously, with a blink animation attached to the image. getView inflates a row only when
 * the list has none to recycle; otherwise it takes the child views from the ViewHolder stored in
 * the row's tag, which skips the findViewById lookups.
 */
package calsalor.audiovideoplayer.videoplayer.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import calsalor.audiovideoplayer.R;

public class ActorAdapter extends ArrayAdapter<Actors> {

    ArrayList<Actors> actors;
    LayoutInflater inflater;
    int layoutResId;
    ViewHolder holder;
    private Animation blinkAnimation;

    public ActorAdapter(Context context, int resource, ArrayList<Actors> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = resource;
        actors = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loaded on every call, so each bound row gets its own Animation object rather than
        // sharing one.
        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(layoutResId, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.applogo);
            holder.name = (TextView) convertView.findViewById(R.id.appname);
            // Selected state is set only when the row is created; recycled rows keep it.
            holder.name.setSelected(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Glide is given the view, so a recycled row's earlier pending load is replaced by this
        // one. DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(getContext()).load(actors.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.logo);
        holder.name.setText(actors.get(position).getName());
        // Attached on every bind, so a recycled logo receives the newly loaded instance.
        holder.logo.setAnimation(blinkAnimation);
        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public ImageView logo;
    }


}
