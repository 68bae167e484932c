/*
 * Wraps an OkHttp response body so that each read from it reports progress to a listener, while
 * the media type and length pass through from the wrapped body. The wrapped source is built on the
 * first call to source() and cached, so every later caller shares one buffer and one running byte
 * count.
 */
package garteto;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ProgressListener listener;
    private final ResponseBody upstream;
    private BufferedSource bufferedSource;
    private long bytesRead;

    public ProgressResponseBody(ResponseBody upstream,
                                ProgressListener listener) {
        this.upstream = upstream;
        this.listener = listener;
        this.bytesRead = 0;
    }

    @Override public MediaType contentType() {
        return upstream.contentType();
    }

    @Override public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(upstream.source()));
        }
        return bufferedSource;
    }

    // Adds up the bytes read so far and reports every read to the listener
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing. For example, reads of
                // 8192, 100 and -1 give totals of 8192, 8292 and 8292, and the last one reports
                // done as true.
                bytesRead += read != -1 ? read : 0;

                if (upstream != null) {
                    listener.onProgress(bytesRead, upstream.contentLength(), read == -1, bufferedSource, read);
                }

                return read;
            }
        };
    }

    public interface ProgressListener {
        /**
         * contentLength is the upstream value, which OkHttp gives as -1 when the length is
         * unknown; vReadCount is the raw result of the last read, -1 at end of stream.
         */
        void onProgress(long bytesRead, long contentLength, boolean done, BufferedSource bufferedSource, long vReadCount);
    }

}
