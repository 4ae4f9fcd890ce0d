// Stand-in for the easypermissions 1.x library (not served by any registry): a dialog that sends the
// user to the app's system settings page to grant permissions.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog; the positive button opens the app's settings for result. */
    public void show() {
        final Activity activity = builder.fragment != null ? builder.fragment.getActivity() : builder.activity;
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        if (builder.fragment != null) {
                            builder.fragment.startActivityForResult(intent, builder.requestCode);
                        } else {
                            activity.startActivityForResult(intent, builder.requestCode);
                        }
                    }
                })
                .setNegativeButton(builder.negative, null)
                .show();
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private String rationale = "";
        private String title = "需要权限";
        private String positive = "设置";
        private String negative = "取消";
        private int requestCode = 16061;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Rationale. */
        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** Title. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Positive button text. */
        public Builder setPositiveButton(String positive) {
            this.positive = positive;
            return this;
        }

        /** Negative button text. */
        public Builder setNegativeButton(String negative) {
            this.negative = negative;
            return this;
        }

        /** Request code of the settings screen. */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Build. */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
