package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.util.ArrayList;

/**
 * Stand-in for the TakePhoto library's implementation: starts the camera or a picker for a result
 * and reports the chosen files (the capture's output file, or each picked uri). Cropping and
 * compression are not done: the images come back as picked.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_CAPTURE = 1001;
    static final int REQUEST_PICK = 1002;
    private static final String KEY_OUTPUT = "takephoto_output";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        // The limit is ignored: EXTRA_ALLOW_MULTIPLE leaves the count to the picking app.
        // TakePhoto itself caps the selection at the limit.
        pick(Intent.ACTION_GET_CONTENT, true);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        onPickMultiple(limit);
    }

    @Override
    public void onPickFromDocuments() {
        pick(Intent.ACTION_GET_CONTENT, false);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromDocuments();
    }

    @Override
    public void onPickFromGallery() {
        pick(Intent.ACTION_PICK, false);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromGallery();
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
    }

    /**
     * Crop and compression are already covered by the overview; here the options are ignored too
     * (an empty body), while TakePhoto applies them, such as its own gallery or image rotation
     * fixes, to later picks.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT, outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            images.add(TImage.of(outPutUri.getPath()));
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                images.add(TImage.of(path(data.getClipData().getItemAt(i).getUri())));
            }
        } else if (data != null && data.getData() != null) {
            images.add(TImage.of(path(data.getData())));
        }
        if (images.isEmpty()) {
            listener.takeFail(TResult.of(images), "no image");
        } else {
            listener.takeSuccess(TResult.of(images));
        }
    }

    private void pick(String action, boolean multiple) {
        Intent intent = new Intent(action);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    private static String path(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
