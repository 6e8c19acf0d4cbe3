package com.garritro.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * HttpRequest whose response body is read as UTF-8 text.
 */
public class StringHttpRequest extends HttpRequest<String> {
    private static final String CLASS_NAME = StringHttpRequest.class.getSimpleName();

    /**
     * A read error part way through is logged, and the text received up to then is returned.
     */
    @Override
    protected String convertStreamToType(InputStream stream, String remoteFileUrl) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        try {
            int numBytesRead;
            while ((numBytesRead = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, numBytesRead);
            }
        } catch (IOException e) {
            LogRepository.logException(CLASS_NAME, e, "Reading " + remoteFileUrl + " failed");
        }

        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
