/*
 * Checks the generated data-binding mapper in two ways. Through DataBindingUtil, each of eight app
 * layouts should inflate into its own binding class. Called directly, getDataBinder is given views
 * whose tag is missing, has the wrong suffix, or belongs to a layout the mapper does not know. In
 * the first test the two arrays run in parallel, so a layout and its expected binding must sit at
 * the same index.
 */
package com.lanvirel.kongming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.lanvirel.kongming.databinding.ActivityAutoReplyBinding;
import com.lanvirel.kongming.databinding.ActivityMainNewBinding;
import com.lanvirel.kongming.databinding.ActivityWebviewBinding;
import com.lanvirel.kongming.databinding.CustomVideoPlayerBinding;
import com.lanvirel.kongming.databinding.DialogLoadingBinding;
import com.lanvirel.kongming.databinding.DialogSelectContentBinding;
import com.lanvirel.kongming.databinding.LayoutToolbarBinding;
import com.lanvirel.kongming.databinding.ViewItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataBindingUtilInflatesEachLayoutIntoItsBinding() {
        // layouts[i] pairs with bindings[i]. Adding a layout without its binding at the same
        // position makes the loop compare the wrong pair, or run past the end of bindings.
        int[] layouts = {R.layout.activity_auto_reply, R.layout.activity_main_new, R.layout.activity_webview,
                R.layout.custom_video_player, R.layout.dialog_loading, R.layout.dialog_select_content,
                R.layout.layout_toolbar, R.layout.view_item};
        Class<?>[] bindings = {ActivityAutoReplyBinding.class, ActivityMainNewBinding.class, ActivityWebviewBinding.class,
                CustomVideoPlayerBinding.class, DialogLoadingBinding.class, DialogSelectContentBinding.class,
                LayoutToolbarBinding.class, ViewItemBinding.class};
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.length; i++) {
            // Each root is inflated alone, with a null parent and attachToParent false. getClass
            // is compared exactly, so a subclass or a different binding fails.
            assertEquals(bindings[i], DataBindingUtil.inflate(inflater, layouts[i], null, false).getClass());
        }
    }

    @Test
    public void onlyTheLayoutsExactTagBinds() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        FrameLayout view = new FrameLayout(context);
        try {
            // An untagged view is rejected before any tag matching, with a RuntimeException whose
            // message is "view must have a tag".
            mapper.getDataBinder(null, view, R.layout.view_item);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // The tag names view_item but ends in _1, while getLayoutId below maps
        // "layout/view_item_0". The mapper must reject it with IllegalArgumentException rather
        // than return a binding.
        view.setTag("layout/view_item_1");
        try {
            mapper.getDataBinder(null, view, R.layout.view_item);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for view_item is invalid. Received: layout/view_item_1", e.getMessage());
        }
        // A layout id the mapper does not know gives null, even though the view still carries a
        // tag.
        assertNull(mapper.getDataBinder(null, view, android.R.layout.simple_list_item_1));
        assertEquals(R.layout.view_item, mapper.getLayoutId("layout/view_item_0"));
    }
}
