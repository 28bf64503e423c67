/*
 * Shares a web page's base64 image through the system share sheet. share(ShareParam) starts
 * ShareImageTask on the SDK executor, which decodes the image, saves it as a JPEG in the share
 * cache path and turns that file into a Uri. On the result callback, the private share(Uri) builds
 * one explicit SEND intent for each other app and opens a chooser. A failure before the Uri exists
 * ends with nothing shown; a failure while building the chooser shows a toast.
 */
package com.renvozo.my.skinsdk.report;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.ShareComponent;
import com.renvozo.my.skinsdk.common.WeakTargetAsyncTask;
import com.renvozo.my.skinsdk.report.provider.SkinWebFileProvider;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.skinwebview.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SkinWebBitmapShareDefaultImp {

    private Activity mAttachActivity;

    public SkinWebBitmapShareDefaultImp(Activity attachActivity) {
        this.mAttachActivity = attachActivity;
    }

    /**
     * Does nothing when the Uri is null or the activity is gone or finishing, so a task that ends
     * after the user leaves cannot launch the chooser.
     */
    private void share(Uri stream) {
        if (stream != null && mAttachActivity != null && !mAttachActivity.isFinishing()) {
            Intent it = new Intent("android.intent.action.SEND");
            it.setType("image/*");
            PackageManager manager = this.mAttachActivity.getPackageManager();
            List<ResolveInfo> info = manager.queryIntentActivities(it, 0);
            // Example: three apps resolve and one of them is this app. Two labeled targets are
            // built; the first becomes the chooser's base intent and the other goes into the
            // initial intents list.
            if (!info.isEmpty()) {
                List<Intent> targets = new ArrayList();

                for (int i = 0; i < info.size(); ++i) {
                    ResolveInfo res = info.get(i);
                    Intent target = new Intent("android.intent.action.SEND");
                    target.putExtra("android.intent.extra.STREAM", stream);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the target read a content uri from the
                    // FileProvider.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.setType("image/*");
                    ActivityInfo activityInfo = res.activityInfo;
                    String packageName = activityInfo.packageName;
                    // Skips this app's own activities, so the image is never shared back into it.
                    if (!packageName.equals(this.mAttachActivity.getPackageName())) {
                        target.putExtra("android.intent.extra.SUBJECT", this.mAttachActivity.getString(R.string.skinsdk_share));
                        target.setPackage(packageName);
                        CharSequence sequence = res.loadLabel(this.mAttachActivity.getPackageManager());
                        activityInfo.loadLabel(this.mAttachActivity.getPackageManager());
                        // The explicit package and class pin each intent to one resolved activity,
                        // and the LabeledIntent shows that app's label and icon.
                        target.setClassName(packageName, activityInfo.name);
                        targets.add(new LabeledIntent(target, packageName, sequence, res.icon));
                    }
                }

                try {
                    if (targets.size() == 0) {
                        ToastUtils.showToast(this.mAttachActivity.getString(R.string.skinsdk_tip_no_more_sharing));
                        return;
                    }

                    // Removing the first target keeps it from appearing twice, once as the base
                    // intent and once among the initial intents.
                    Intent transportIntent = targets.remove(0);
                    Intent chooserIntent = Intent.createChooser(transportIntent, this.mAttachActivity.getString(R.string.skinsdk_share));
                    chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", targets.toArray(new Parcelable[0]));
                    this.mAttachActivity.startActivity(chooserIntent);
                    return;
                } catch (Exception e) {
                    ;
                }
            }

            ToastUtils.showToast(this.mAttachActivity.getString(R.string.skinsdk_tip_no_more_sharing));
        }
    }

    public void share(ShareComponent.ShareParam param) {
        new ShareImageTask(this, param).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    static final class ShareImageTask extends WeakTargetAsyncTask {

        private ShareComponent.ShareParam param;

        ShareImageTask(SkinWebBitmapShareDefaultImp target, ShareComponent.ShareParam param) {
            super(target);
            this.param = param;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            byte[] bytes;
            try {
                // A malformed or null base64 string makes Base64.decode throw a RuntimeException,
                // which ends the task with a null result.
                bytes = Base64.decode(param.getBase64Image(), Base64.NO_WRAP);
            } catch (RuntimeException e) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The decoded bitmap is used only after BitmapUtils.isUsable accepts it.
            if (BitmapUtils.isUsable(bitmap)) {
                String savePath = CacheFileUtil.getSharePath(MYSkin.getContext());
                if (BitmapUtil.saveBitmap(bitmap,
                        savePath,
                        Bitmap.CompressFormat.JPEG)) {

                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(MYSkin.getContext(),
                                SkinWebFileProvider.getAuthority(MYSkin.getContext()),
                                new File(savePath));
                    } else {
                        uri = Uri.fromFile(new File(savePath));
                    }
                    return uri;
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecuteWithType(@NonNull Object target, Object result) {
            SkinWebBitmapShareDefaultImp imp = (SkinWebBitmapShareDefaultImp) target;
            Uri uri = (Uri) result;
            // A null Uri means an earlier step failed, and nothing is shown.
            if (uri != null) {
                imp.share(uri);
            }
        }
    }
}
