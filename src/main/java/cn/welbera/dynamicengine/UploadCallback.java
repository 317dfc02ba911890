/*
 * Reports how a file upload ended: the file URL on success, nothing on failure.
 */
package cn.welbera.dynamicengine;

interface UploadCallback {

    void onUploadSuccess(String fileUrl);

    void onUploadFailed();
}
