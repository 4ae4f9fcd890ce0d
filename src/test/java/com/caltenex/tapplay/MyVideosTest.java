package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.tapplay.activity.PlayVideoActivity;
import com.caltenex.tapplay.activity.VideoActivity;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay_new.utils.Constants;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The recorded videos, listed, played, selected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    @Test
    public void videosAreListedPlayedSelectedAndDeleted() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "tapplay");
        File[] videos = {new File(dir, "1.mp4"), new File(dir, "2.mp4"), new File(dir, "3.3gp")};
        for (File video : videos) {
            assertTrue(video.createNewFile());
        }
        new File(dir, "notes.txt").createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.videoPerms);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.woyiliaojie).performClick();   // the one-time notice
        assertTrue(SharedPrefenceUtils.getValue("isAppear", false));
        tap(activity.findViewById(R.id.recoding_video));   // camera and storage are granted
        assertTrue(SharedPrefenceUtils.getValue("isRecordingVideo", false));
        assertTrue(ControlConstant.isRecordingVideo);

        GridView grid = activity.findViewById(R.id.videotape_video);
        TestSupport.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        idle();
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        File first = new File(play.getStringExtra("PATH"));

        shadowOf(activity).clickMenuItem(R.id.edit);
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        deleteSelected(activity, "是否删除选择的1个视频");
        assertFalse(first.exists());
        assertEquals(2, grid.getAdapter().getCount());

        shadowOf(activity).clickMenuItem(R.id.edit);
        activity.findViewById(R.id.selectAllBtn).performClick();
        deleteSelected(activity, "是否删除选择的2个视频");
        assertEquals(0, grid.getAdapter().getCount());
        for (File video : videos) {
            assertFalse(video.exists());
        }
    }

    @Test
    public void videosInFoldersOfTheVideoFolderAreListedWithTheOthers() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "tapplay");
        File[] videos = {new File(dir, "1.mp4"), new File(dir, "a/2.mp4"), new File(dir, "b/3.mp4")};
        for (File video : videos) {
            video.getParentFile().mkdirs();
            assertTrue(video.createNewFile());
        }
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();

        GridView grid = activity.findViewById(R.id.videotape_video);
        TestSupport.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        idle();
        assertEquals(3, grid.getAdapter().getCount());   // a later folder's scan keeps the earlier ones
    }

    /** A selected video that the filesystem will not delete stays listed, and the screen stays in edit mode. */
    @Test
    public void aVideoThatCannotBeDeletedStaysListed() throws IOException {
        File video = new File(new File(Environment.getExternalStorageDirectory(), "tapplay"), "1.mp4");
        assertTrue(video.createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.videoPerms);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.videotape_video);
        TestSupport.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        idle();
        assertEquals(1, grid.getAdapter().getCount());
        // now a folder with a file in it: File.delete refuses it, even as root
        assertTrue(video.delete() && video.mkdir() && new File(video, "part").createNewFile());

        shadowOf(activity).clickMenuItem(R.id.edit);
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        deleteSelected(activity, "是否删除选择的1个视频");
        assertTrue(video.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editContent).getVisibility());
    }

    private static void deleteSelected(VideoActivity activity, String question) {
        activity.findViewById(R.id.deleteBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger tap on the switch (it animates before it reports the change). */
    static void tap(View view) {
        ((SwitchButton) view).toggle();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
