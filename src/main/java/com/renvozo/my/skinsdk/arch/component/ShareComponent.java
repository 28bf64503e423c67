/*
 * Contract for host sharing: getSharer returns a Sharer that has an init(Context) method and a
 * share method taking a ShareParam, and share reports back through ShareCallback. ShareParam holds
 * a title, a description, a link, a thumbnail URL and an image as a Base64 string.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.core.RegisterListener;

public interface ShareComponent extends RegisterListener {
    Sharer getSharer();

    @Override
    void onRegistered(@NonNull Context context);

    class ShareParam extends BaseBean {
        private String mTitle;
        private String mDescription;
        private String mHttpLink;
        private String mHttpThumbnail;
        /**
         * The image is carried as Base64 text rather than as a file path or Bitmap, so a large
         * image makes this bean large in memory.
         */
        private String mBase64Image;

        public String getBase64Image() {
            return mBase64Image;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getHttpLink() {
            return mHttpLink;
        }

        public String getHttpThumbnail() {
            return mHttpThumbnail;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setBase64Image(String base64Image) {
            this.mBase64Image = base64Image;
        }

        public void setDescription(String description) {
            this.mDescription = description;
        }

        public void setHttpLink(String httpLink) {
            this.mHttpLink = httpLink;
        }

        public void setHttpThumbnail(String httpThumbnail) {
            this.mHttpThumbnail = httpThumbnail;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }
    }

    /**
     * There is no failure method, so an implementation can report only success or cancellation.
     */
    interface ShareCallback {
        void onShareSuccess();

        void onShareCancel();
    }

    interface Sharer {
        void init(Context context);

        void share(Context context,
                   ShareParam param,
                   ShareCallback callback);
    }

}
