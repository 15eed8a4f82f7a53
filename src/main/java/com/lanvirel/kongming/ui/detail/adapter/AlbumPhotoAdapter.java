package com.lanvirel.kongming.ui.detail.adapter;

import android.content.Context;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.data.model.UserPhoto;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.LayoutItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos, each loaded into R.id.album_photo of the item layout given.
 */
public class AlbumPhotoAdapter extends MultiTypeRecyclerViewAdapter {

    private final List<UserPhoto> photos;

    /** type: the album's kind; 0, the only one used, shows the photos alone. */
    public AlbumPhotoAdapter(Context context, int layoutResId, int type) {
        this(context, layoutResId, new ArrayList<UserPhoto>());
    }

    private AlbumPhotoAdapter(final Context context, final int layoutResId, List<UserPhoto> photos) {
        super(context, photos);
        this.photos = photos;
        addItemViewProvider(new LayoutItemViewProvider(layoutResId) {
            @Override
            public void convert(Object item, int position, RecyclerViewHolder holder) {
                ImgUtils.load(context, ((UserPhoto) item).getFileUrlMinimum(), holder.getView(R.id.album_photo));
            }
        });
    }

    /** Shows these photos in place of the ones shown. */
    public void bind(List<UserPhoto> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }
}
