/*
 * One shared instance does the work, and convertVideo is synchronized, so conversions run one at a
 * time. The codecs, the muxer, the track indices and the audio format live in fields that
 * convertVideo resets on each call. convertVideo finds the first video track and the first audio
 * track. It sets up a decoder for the source and an H.264 encoder at the same size, then
 * transcodeVideo pumps samples through both while drainEncoder writes the encoded frames. The
 * muxer starts inside drainEncoder, so audio can only be copied after the video pass has
 * registered its track. The finally block releases everything, whether or not the conversion
 * worked.
 */
package com.sn.eventcalendar.custom.videocompression;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.sn.eventcalendar.app.MyApplication;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Makes a video smaller before it is uploaded: its video track is decoded and encoded again as
 * H.264 at a lower bit rate, its audio track is carried over as it is, and the result is written
 * to cachedFile in the app's cache.
 */
public class MediaController {
    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * One million bits per second for the re-encoded video.
     */
    private static final int BIT_RATE = 1000000;
    private static final int FRAME_RATE = 25;
    /**
     * A key frame every two seconds, which at 25 frames per second is one every 50 frames.
     */
    private static final int I_FRAME_INTERVAL = 2;
    /**
     * Room for one audio sample at a time while copying.
     */
    private static final int AUDIO_BUFFER_SIZE = 256 * 1024;
    /**
     * Each dequeue waits at most 10 ms, that is 10,000 microseconds, before it gives up with a
     * negative index.
     */
    private static final long TIMEOUT_US = 10000;

    private static MediaController instance;
    /**
     * The file that the last conversion wrote.
     */
    public static File cachedFile;

    private MediaCodec encoder;
    private MediaMuxer muxer;
    private MediaFormat audioFormat;
    /**
     * Stay -1 until the muxer has the track; audioTrack stays -1 when the source has no audio.
     */
    private int videoTrack = -1;
    private int audioTrack = -1;
    /**
     * Shared across drainEncoder calls, because encodeFrame also drains while it waits for input
     * buffers.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    /**
     * Re-encodes the video at path into cachedFile; false when that failed.
     */
    public synchronized boolean convertVideo(String path) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        // Values from an earlier call are cleared, so a failure before they are set leaves nothing
        // stale to release or write to.
        encoder = null;
        muxer = null;
        videoTrack = -1;
        audioTrack = -1;
        try {
            extractor.setDataSource(path);
            int videoIndex = findTrack(extractor, "video/");
            int audioIndex = findTrack(extractor, "audio/");
            // Without a video track there is nothing to convert; the finally block still releases
            // the extractor.
            if (videoIndex < 0) {
                return false;
            }
            // Kept for drainEncoder, which adds it to the muxer beside the video track.
            audioFormat = audioIndex < 0 ? null : extractor.getTrackFormat(audioIndex);
            MediaFormat inputFormat = extractor.getTrackFormat(videoIndex);
            // The output keeps the source's width and height; the codec, bit rate, frame rate and
            // key-frame interval are set here.
            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME,
                    inputFormat.getInteger(MediaFormat.KEY_WIDTH), inputFormat.getInteger(MediaFormat.KEY_HEIGHT));
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, null, null, 0);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            // The encode flag makes this codec an encoder. No surface is given, so frames pass
            // through byte buffers.
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            decoder.start();
            encoder.start();
            // A name built from the current time in milliseconds keeps each conversion's file
            // apart.
            cachedFile = new File(MyApplication.getInstance().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
            muxer = new MediaMuxer(cachedFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Only the video track is selected while transcoding, so readSampleData returns only
            // video samples; it is unselected before the audio pass.
            extractor.selectTrack(videoIndex);
            transcodeVideo(extractor, decoder);
            extractor.unselectTrack(videoIndex);
            // audioTrack is non-negative only if drainEncoder added the audio track when it
            // started the muxer. So audio is copied only in that case, and only after every video
            // frame is written.
            if (audioTrack >= 0) {
                extractor.selectTrack(audioIndex);
                copyAudio(extractor);
            }
            // stop finishes the MP4 container.
            muxer.stop();
            return true;
        } catch (Exception e) {
            // Any failure, including a codec that cannot be created for the format, ends as false.
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                // Caught here so that an exception from release does not leave the finally block
                // and replace the method's result.
                try {
                    muxer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        // Returns the first track whose MIME type starts with the prefix (video/avc matches
        // video/), or -1 when none does.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Feeds the samples to the decoder, each decoded frame to the encoder, and the encoded frames
     * to the muxer, until the encoder gives its end of stream.
     */
    private void transcodeVideo(MediaExtractor extractor, MediaCodec decoder) {
        boolean extractorDone = false;
        boolean decoderDone = false;
        MediaCodec.BufferInfo decodedInfo = new MediaCodec.BufferInfo();
        while (true) {
            if (!extractorDone) {
                // Input side: one compressed sample per free decoder buffer. A negative index
                // means no buffer freed up within the timeout, and the loop moves on to the output
                // side.
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(index);
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    // A negative size means no samples are left; an empty buffer flagged end of
                    // stream tells the decoder to flush.
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        extractorDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            if (!decoderDone) {
                // Negative results here, including format and buffer changes, are skipped, and the
                // next pass tries again.
                int index = decoder.dequeueOutputBuffer(decodedInfo, TIMEOUT_US);
                if (index >= 0) {
                    // Read before the buffer is released, so the last decoded frame is passed on
                    // as the end of the encoder's input.
                    decoderDone = (decodedInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    ByteBuffer decoded = decoder.getOutputBuffer(index);
                    // The limit and position mark only the valid bytes, from offset to offset plus
                    // size, before they are copied out.
                    decoded.limit(decodedInfo.offset + decodedInfo.size);
                    decoded.position(decodedInfo.offset);
                    byte[] frame = new byte[decodedInfo.size];
                    decoded.get(frame);
                    // The copy lets the decoder buffer go back at once, before the encoder may
                    // have to wait.
                    decoder.releaseOutputBuffer(index, false);
                    encodeFrame(frame, decodedInfo.presentationTimeUs, decoderDone);
                }
            }
            // Drained on every pass so the encoder's output never fills and stalls its input; the
            // loop ends only at the encoder's end of stream.
            if (drainEncoder()) {
                return;
            }
        }
    }

    private void encodeFrame(byte[] frame, long presentationTimeUs, boolean last) {
        // Splits one frame over as many encoder input buffers as it needs, all with the same time
        // stamp. A 3,110,400-byte frame and 2,000,000-byte buffers take two pieces of 2,000,000
        // and 1,110,400 bytes.
        int offset = 0;
        do {
            int index;
            // While no input buffer is free, output is drained so that the encoder can free one.
            while ((index = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drainEncoder();
            }
            ByteBuffer buffer = encoder.getInputBuffer(index);
            buffer.clear();
            int size = Math.min(buffer.remaining(), frame.length - offset);
            buffer.put(frame, offset, size);
            offset += size;
            // Only the last piece of the last frame carries end of stream. A zero-byte frame still
            // queues one empty buffer, which carries the flag when it is the last.
            boolean end = last && offset == frame.length;
            encoder.queueInputBuffer(index, 0, size, presentationTimeUs, end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        } while (offset < frame.length);
    }

    /**
     * Writes what the encoder has ready; true once its end of stream is reached. The muxer starts
     * when the encoder gives its output format, with the audio track beside the video track.
     */
    private boolean drainEncoder() {
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            // Comes once, before the first encoded frame. A muxer takes tracks only before it
            // starts, so the audio track is added here too.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = muxer.addTrack(encoder.getOutputFormat());
                if (audioFormat != null) {
                    audioTrack = muxer.addTrack(audioFormat);
                }
                muxer.start();
            } else if (index < 0) {
                return false;
            } else {
                ByteBuffer encoded = encoder.getOutputBuffer(index);
                // Codec config buffers hold the codec's setup data, which is not written as a
                // sample; empty buffers are skipped too.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    encoded.limit(info.offset + info.size);
                    encoded.position(info.offset);
                    muxer.writeSampleData(videoTrack, encoded, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    private void copyAudio(MediaExtractor extractor) {
        ByteBuffer buffer = ByteBuffer.allocate(AUDIO_BUFFER_SIZE);
        MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            // A negative size means no audio samples are left.
            if (size < 0) {
                return;
            }
            // The sample fills bytes 0 to size; the limit and position mark them for the muxer.
            buffer.limit(size);
            buffer.position(0);
            // Time and flags come from the source sample, so the audio keeps its original timing.
            sample.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(audioTrack, buffer, sample);
            extractor.advance();
        }
    }
}
