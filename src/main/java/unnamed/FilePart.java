package unnamed;

import java.io.File;

/**
 * multipart 请求中的一个文件字段。
 */
public class FilePart {

    private final String fieldName;
    private final File file;
    private final ProgressListener listener;

    public FilePart(String fieldName, File file, ProgressListener listener) {
        this.fieldName = fieldName;
        this.file = file;
        this.listener = listener;
    }

    public String getFieldName() {
        return fieldName;
    }

    public File getFile() {
        return file;
    }

    public ProgressListener getListener() {
        return listener;
    }
}
