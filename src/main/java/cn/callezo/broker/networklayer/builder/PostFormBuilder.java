/*
 * Builds a POST request. With no files attached, the params become a URL-encoded form body. Once
 * at least one addFile call has been made, both the params and the files go into a
 * multipart/form-data body instead. Either way, the address is rewritten by
 * OkHttpUtils.backendUrl.
 */
package cn.callezo.broker.networklayer.builder;

import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST 请求：只有参数时以表单提交，带文件时以 multipart/form-data 提交。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    /**
     * Kept as a list rather than a map, so several files may share one field name and all of them
     * are sent.
     */
    private final List<FileInput> files = new ArrayList<>();

    /**
     * Returns this directly, because the builder type is already PostFormBuilder.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // This check decides the encoding, so adding a single file changes how every param is
        // sent.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            // setType(FORM) gives the body the multipart/form-data type that form servers expect;
            // without it, the multipart default type would be used.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The params are written before the files, so text parts precede file parts in the
                // body.
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The type is guessed from the filename alone, not from the file's content: for
                // example, "a.png" maps to image/png, while an unknown or missing extension gives
                // null and falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.get(type == null ? "application/octet-stream" : type);
                // The file is only referenced here; its bytes are read when the body is written
                // during the request, so the file must still exist at that time.
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        return new RequestCall(OkHttpUtils.backendUrl(url), body, tag, headers);
    }

    /**
     * An immutable record of one file part: its form field name, the filename sent to the server,
     * and the local file.
     */
    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
