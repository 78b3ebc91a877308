/*
 * Uploads the items of the UploadManager queue one after another over a single socket, using a
 * text protocol of fixed 140-byte headers. run opens the connection and keeps the streams in
 * fields, then processQueue drains the queue. For each item it asks the server how much it already
 * holds, streams the rest of the file in chunks, then asks the server to confirm the whole file
 * against its MD5. Each status change is written through LocalDbHelper and reported to the UI
 * through notifyHandler and UploadHandler. When the queue is empty, a close request is sent and
 * the streams and socket are closed.
 */
package com.torvara.android.upload;

import android.os.Message;

import com.torvara.android.util.Md5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import unnamed.ContentHolder;
import unnamed.LayerContent;
import unnamed.LayerStyle;
import unnamed.ListUtils;
import unnamed.LocalDbHelper;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.UploadManager;

/**
 * 上传任务.
 */

public class UploadTask implements Runnable {

    /**
     * The socket and both streams are null until run assigns them; sendRequest and readResponse
     * use these fields, so they work only while run is active.
     */
    private Socket socket;

    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this task, and messages posted from the upload thread are handled there.
     */
    private UploadHandler handler = new UploadHandler();

    /**
     * Each item is taken off the queue before anything else, and this method never puts one back:
     * paused, missing and failed items leave the queue just like finished ones.
     */
    private void processQueue() {
        // start is read once per queue pass, so the duration logged after each upload counts from
        // here and includes the time of earlier items.
        final long start = System.currentTimeMillis();
        while (!UploadManager.getInstance().getUploadQueue().isEmpty()) {
            LayerContent content = null;
            ContentHolder holder = null;
            try {
                holder = UploadManager.getInstance().getUploadQueue().take();
                // The handler's holder must be set before any notifyHandler call for this item,
                // because notifyHandler reads it.
                handler.setTask(holder);
                content = holder.getContent();
                //压缩图片
                UploadManager.getInstance().compressImage(content);


                // A NOTEXIST item is reported as failed and skipped; its status is not written to
                // the database here.
                if (content.getStatus() == UploadStatus.NOTEXIST) {
                    // 通知上传失败
                    notifyHandler(null, 3);
                    continue;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                continue;
            }
            UploadManager.infoLog("network:" + UploadManager.getInstance().getNetworkListener());
            // While another upload is marked active or the network is reported disabled, the item
            // is stored as PAUSE and is not sent.
            if (UploadManager.getInstance().isUploading() || NetworkState.NETWORK_STATE_DISABLED.equals(UploadManager.getInstance().getNetworkListener())) {
                content.setStatus(UploadStatus.PAUSE);
                LocalDbHelper.getInstance().updateImageStatus(content);
                // 通知上传暂停
                notifyHandler(null, 4);
                continue;
            }
            try {
                //开始上传
                content.setStatus(UploadStatus.ONGOING);
                LocalDbHelper.getInstance().updateImageStatus(content);

                // 获取文件已上传的长度
                UploadManager.infoLog("获取文件上传偏移量：" + content.getFilePath());
                // Offset query. The third header field selects the request: 1 offset, 2 data
                // chunk, 3 integrity check, 4 close. Only this request carries a signature, the
                // MD5 of the first four fields, the user id and a fixed salt; the upload key is
                // empty here.
                sendRequest(buildHeader("1", content.getFileKey(), "1", "0",
                        "",//MD5
                        LoginHelper.getUserId(),
                        "",
                        Md5Util.stringMd5(new StringBuffer()
                                .append("1")
                                .append(content.getFileKey())
                                .append("1")
                                .append("0")
                                .append(LoginHelper.getUserId())
                                .append("SIGN_SALT_PLACEHOLDER").toString())));
                String i = readResponse();
                // The reply line is the byte count the server already holds for this file key, so
                // a partial upload resumes from there; with 0 the whole file is sent.
                long tempPostion = NumberUtils.toLong(i);
                UploadManager.infoLog("已上传偏移量:" + tempPostion + " 当前开始上传文件：" + content.getFilePath());
                File file = new File(content.getFilePath());
                long totalSize = file.length();
                // 如果文件已经上传
                if (tempPostion == totalSize) {
                    // A file the server already holds in full skips the transfer and goes straight
                    // to the integrity check, which runs only at progress 100.
                    content.setProgress(100);
                } else {
                    // Chunks are 10240 bytes and the last one is shorter; the length field in each
                    // header tells the server how many data bytes follow the 140-byte header.
                    byte[] b = new byte[10240];
                    double sumL = 0;
                    FileInputStream fis = new FileInputStream(file);
                    try {
                    // Skipping the stored offset means only the missing tail of the file is sent.
                    fis.skip(tempPostion);
                    int length = 0;
                    while ((length = fis.read(b, 0, 10240)) > 0) {
                        sumL += length;
                        //发送文件内容
                        sendRequest(ListUtils.concat(buildHeader("1", content.getFileKey(), "2", String.valueOf(length), "",
                                LoginHelper.getUserId(),
                                content.getUploadKey()
                        ), ListUtils.subArray(b, 0, length)));

                        //结果解析，"2"表示服务器接收成功
                        String result = readResponse();
                        // A missing style or any reply other than 2 stops this file. Progress then
                        // stays under 100, so the integrity check below is skipped.
                        if (holder.getStyle() == null || !"2".equals(result)) {
                            content.setStatus(UploadStatus.FAIL);
                            LocalDbHelper.getInstance().updateImageStatus(content);
                            notifyHandler(null, 3);
                            UploadManager.logError("---服务器检测本次文件块上传失败---" + "result:" + result);
                            break;
                        }
                        // Progress is measured against the bytes left at the start, not the whole
                        // file. Example: total 50000 and offset 20000 give m 30000; after the
                        // first 10240-byte chunk p is 34, and the last chunk brings sumL to 30000
                        // and p to 100.
                        double m = totalSize - tempPostion;
                        float p = (int) (sumL / m * 100);
                        // Only a rise in the whole percent is reported, so the UI gets at most one
                        // progress message per percent.
                        if ((int) p > (int) content.getProgress()) {
                            UploadManager.debugLog("---upload progress---" + ((int) p) + "% " + content.getFileKey());
                            content.setProgress(p);
                            // 通知上传进度
                            notifyHandler(p, 1);
                        }
                    }
                    } finally {
                        fis.close();
                    }
                }

                //上传完成后检测文件的完整性，最多检测10次
                if ((int) content.getProgress() == 100) {
                    long uploadEnd = System.currentTimeMillis();
                    UploadManager.infoLog("文件上传结束，耗时：" + (uploadEnd - start) + "ms  " + content.getFileKey());
                    // The local MD5 is sent lower-cased, together with the total size, so the
                    // server can compare the whole file.
                    String localMd5 = Md5Util.fileMd5(new File(content.getFilePath())).toLowerCase();
                    int attempt;
                    // Reply 2 means verified, 3 means the server is still writing and waits 100 ms
                    // before asking again, and 1 is a failure. Any other reply, such as the empty
                    // string at end of stream, retries at once and still uses up an attempt.
                    for (attempt = 0; attempt < 10; attempt++) {
                        sendRequest(buildHeader("1", content.getFileKey(), "3", String.valueOf(totalSize), localMd5,
                                LoginHelper.getUserId(),
                                content.getUploadKey()));
                        UploadManager.infoLog("开始检测：" + content.getFilePath());
                        String checkReply = readResponse();
                        if ("2".equals(checkReply)) {
                            // On success the item's database record is deleted first, then its
                            // local file.
                            LocalDbHelper.getInstance().deleteImage(content);
                            //如果成功则删除本地文件
                            File shouldDeleteFile = new File(content.getFilePath());
                            if (shouldDeleteFile.exists()) {
                                shouldDeleteFile.delete();
                            }
                            content.setStatus(UploadStatus.SUCCESS);
                            // 通知上传成功
                            notifyHandler(null, 2);
                            UploadManager.infoLog("检测，上传成功  " + content.getFileKey());
                            break;
                        } else if ("3".equals(checkReply)) {
                            UploadManager.debugLog("检测，服务器文件还未寫完，等待...");
                            Thread.sleep(100);
                        } else if ("1".equals(checkReply)) {
                            content.setStatus(UploadStatus.FAIL);
                            LocalDbHelper.getInstance().updateImageStatus(content);
                            notifyHandler(null, 3);
                            UploadManager.logError("检测，上传失败: " + checkReply + "," + content.getFileKey());
                            break;
                        }

                    }
                    // attempt reaches 10 only if no reply ended the loop.
                    if (attempt >= 10) {
                        content.setStatus(UploadStatus.FAIL);
                        LocalDbHelper.getInstance().updateImageStatus(content);
                        notifyHandler(null, 3);
                        UploadManager.infoLog("检测，上传失败: 检测超10次,服务器文件拼接还未完成,停止检测 " + content.getFileKey());
                    }
                }
                UploadManager.infoLog("读取结束，继续执行下一项任务");
            } catch (Exception e) {
                e.printStackTrace();
                content.setStatus(UploadStatus.FAIL);
                LocalDbHelper.getInstance().updateImageStatus(content);
                notifyHandler(null, 3);
                UploadManager.logError("发生异常，上传失败");
            }
        }
        UploadManager.infoLog("---所有任务执行结束---任务池中已无任务，关闭socket---");
        try {
            UploadManager.infoLog("---通知服务器关闭当前连接---");
            // Close request: command 4 with an empty file key, for example 1;;4;0 padded with 134
            // spaces to 140 bytes.
            sendRequest(buildHeader("1", "", "4", "0"));
            inputStream.close();
            outputStream.close();
            inputStream = null;
            outputStream = null;
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The socket is closed again here, so it gets closed even when the close request or a
            // stream close throws.
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建协议头
     *
     * @return byte[]
     * @throws RuntimeException 字符串超过140
     */

    private static byte[] buildHeader(String... parms) throws RuntimeException {
        StringBuilder sb = new StringBuilder();
        for (String p : parms) {
            sb.append(p).append(";");
        }

        if (sb.toString().endsWith(";")) {
            sb.deleteCharAt(sb.lastIndexOf(";"));
        }
        while (sb.toString().getBytes().length < 140) {
            sb.append(" ");
        }
        if (sb.toString().getBytes().length > 140) {
            throw new RuntimeException("request header's length cannot over " + 140);
        }
        return sb.toString().getBytes();
    }
    /**
     * 通知当前处理结果.
     */
    private void notifyHandler(Object obj, int what) {
        //处理UI
        if (handler.getTask() != null) {
            // Nothing is posted when no holder is set or its style is null, which matches
            // UploadHandler dropping such events.
            LayerStyle layerStyle = handler.getTask().getStyle();
            if (null != layerStyle) {
                Message message = handler.obtainMessage();
                // The holder goes with the message, as the worker may set the next item's before
                // this one is handled. A progress is a whole percent.
                message.obj = handler.getTask();
                message.arg1 = obj instanceof Float ? ((Float) obj).intValue() : 0;
                message.what = what;
                message.sendToTarget();
            }
        }
    }

    /**
     * 读取返回值.
     */
    private String readResponse() throws UnsupportedEncodingException, IOException {
        // Reads one byte at a time up to a newline, which is left out of the result, so the bytes
        // of the next reply stay in the stream. At end of stream it returns whatever was read so
        // far, which may be empty.
        byte[] b = new byte[1];
        StringBuffer temp = new StringBuffer(10);
        while (true) {
            // 连接已关闭
            if (inputStream.read(b) < 0) {
                break;
            }
            String s = new String(b, "UTF-8");
            if (!"\n".equals(s)) {
                temp.append(s);
                if (s.length() > 10) {
                    break;
                }
            } else {
                break;
            }
        }
        return temp.toString();
    }

    /**
     * 发送请求.
     */
    private void sendRequest(byte[] data) throws IOException {
        // flush is required because the stream is buffered; without it the request could sit in
        // the buffer while readResponse blocks waiting for a reply.
        outputStream.write(data);
        outputStream.flush();
    }

    /**
     * Opens the connection, keeps the socket registered with UploadManager for the length of the
     * run, and drains the queue on the calling thread.
     */
    @Override
    public void run() {

        try {
            long start = System.currentTimeMillis();
            socket = SocketHelper.createSocket("203.0.113.10", 8333);

            outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            // The socket is registered only after both streams exist, and the finally block
            // removes it whether processQueue returns or socket setup throws.
            UploadManager.getInstance().getSockets().add(socket);
            long end = System.currentTimeMillis();
            UploadManager.infoLog("socket create time:" + (end - start) + "ms");
            processQueue();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            UploadManager.getInstance().getSockets().remove(socket);
            //noinspection UnusedAssignment
            socket = null;
        }
    }

}
