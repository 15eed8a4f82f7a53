/*
 * Maps layout resource ids to their generated data binding classes, so the data binding runtime
 * can build a binding for an inflated layout root. layoutIdMap turns each of the eight layout ids
 * into a local index from 1 to 8 for the switch in getDataBinder. That method checks the root
 * view's tag against the expected string before constructing the binding. tagLayoutIds is the
 * reverse lookup from tag to layout id, used by getLayoutId. The two tables and the switch must
 * list the same layouts with identical tag strings. Unlisted layouts give null or 0, and the base
 * adapters mapper is offered as a dependency.
 */
package com.lanvirel.kongming;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvirel.kongming.databinding.ActivityAutoReplyBinding;
import com.lanvirel.kongming.databinding.ActivityMainNewBinding;
import com.lanvirel.kongming.databinding.ActivityWebviewBinding;
import com.lanvirel.kongming.databinding.CustomVideoPlayerBinding;
import com.lanvirel.kongming.databinding.DialogLoadingBinding;
import com.lanvirel.kongming.databinding.DialogSelectContentBinding;
import com.lanvirel.kongming.databinding.LayoutToolbarBinding;
import com.lanvirel.kongming.databinding.ViewItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 means this
     * mapper does not handle the layout.
     */
    private static final SparseIntArray layoutIdMap;
    static {
        // The initial capacity matches the eight entries below; adding a layout means adding an
        // entry here, a tag in tagLayoutIds and a case in getDataBinder.
        layoutIdMap = new SparseIntArray(8);
        layoutIdMap.put(R.layout.activity_auto_reply, 1);
        layoutIdMap.put(R.layout.activity_main_new, 2);
        layoutIdMap.put(R.layout.activity_webview, 3);
        layoutIdMap.put(R.layout.custom_video_player, 4);
        layoutIdMap.put(R.layout.dialog_loading, 5);
        layoutIdMap.put(R.layout.dialog_select_content, 6);
        layoutIdMap.put(R.layout.layout_toolbar, 7);
        layoutIdMap.put(R.layout.view_item, 8);
    }

    /** The root tag of each layout, the reverse of the check in getDataBinder. */
    private static final Map<String, Integer> tagLayoutIds = new HashMap<>(8);
    static {
        // Each key must equal exactly the string compared in the matching getDataBinder case.
        tagLayoutIds.put("layout/activity_auto_reply_0", R.layout.activity_auto_reply);
        tagLayoutIds.put("layout/activity_main_new_0", R.layout.activity_main_new);
        tagLayoutIds.put("layout/activity_webview_0", R.layout.activity_webview);
        tagLayoutIds.put("layout/custom_video_player_0", R.layout.custom_video_player);
        tagLayoutIds.put("layout/dialog_loading_0", R.layout.dialog_loading);
        tagLayoutIds.put("layout/dialog_select_content_0", R.layout.dialog_select_content);
        tagLayoutIds.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
        tagLayoutIds.put("layout/view_item_0", R.layout.view_item);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.dialog_loading yields 5 and selects the dialog_loading case; an
        // unlisted id yields 0 and skips straight to return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A handled layout whose root has no tag cannot be matched to a binding, so this
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // equals is called on the literal, so a tag that is not a String fails the
                    // comparison and reaches the exception, whose message includes the tag's
                    // toString.
                    if ("layout/activity_auto_reply_0".equals(tag)) {
                        return new ActivityAutoReplyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_auto_reply is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_main_new_0".equals(tag)) {
                        return new ActivityMainNewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/custom_video_player_0".equals(tag)) {
                        return new CustomVideoPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_video_player is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        return new DialogLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/dialog_select_content_0".equals(tag)) {
                        return new DialogSelectContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_content is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/layout_toolbar_0".equals(tag)) {
                        return new LayoutToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/view_item_0".equals(tag)) {
                        return new ViewItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This multi-root variant never builds a binding for any layout: for a listed layout it
        // only checks that the first root has a tag, then returns null like every other path.
        if(views == null || views.length == 0) {
            return null;
        }
        if(layoutIdMap.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout whose root carries the tag, or 0 for a tag that isn't listed.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tagLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The layouts bind no variables, so only the id 0 ("_all", every variable) has a name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency; each call creates a new base adapters mapper.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
