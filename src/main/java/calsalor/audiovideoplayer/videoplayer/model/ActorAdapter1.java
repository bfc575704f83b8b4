/*
 * Binds each Actors1 entry to a list row that shows a logo, a banner, a name and a description.
 * Both images go through their own Glide request. Row views are recycled through a ViewHolder kept
 * in the row's tag, so findViewById runs only when a new row is inflated and not on every scroll.
 * Like ActorAdapter, it indexes its own list reference by position, so the position must fall
 * within that list.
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

public class ActorAdapter1 extends ArrayAdapter<Actors1> {

    ArrayList<Actors1> actors;
    LayoutInflater inflater;
    int layoutResId;
    ViewHolder holder;
    private Animation blinkAnimation;

    public ActorAdapter1(Context context, int resource, ArrayList<Actors1> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = resource;
        actors = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loaded on every call into the shared field, so the field always holds the most recently
        // created instance.
        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.applogo);
            // The layout given as resource must contain every id bound below. findViewById returns
            // null for a missing id, and the Glide or setText call on that field then fails.
            holder.banner = (ImageView) convertView.findViewById(R.id.banner);
            holder.installButton = (ImageView) convertView.findViewById(R.id.installbtn);
            holder.appName = (TextView) convertView.findViewById(R.id.appname1);
            holder.description = (TextView) convertView.findViewById(R.id.appdescription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The logo and banner use separate requests with identical options: full disk caching and
        // a cross-fade when the image arrives. Because each request targets its own view, a
        // recycled row's earlier loads are cancelled and replaced.
        Glide.with(getContext()).load(actors.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.logo);
        Glide.with(getContext()).load(actors.get(position).getBannerimage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.banner);
        holder.appName.setText(actors.get(position).getName());
        // Text comes straight from the getters. A null name or description shows as empty text.
        holder.description.setText(actors.get(position).getdescription());

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. One holder lives in each row's tag
     * for as long as that row view exists.
     */
    static class ViewHolder {
        public ImageView logo, banner, installButton;
        public TextView appName, description;
    }


}
