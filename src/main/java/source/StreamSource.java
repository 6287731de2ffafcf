package source;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流来源
 */
public interface StreamSource {

    /**
     * 获取输入流
     *
     * @return 输入流
     * @throws IOException 异常
     */
    InputStream openStream() throws IOException;

}
