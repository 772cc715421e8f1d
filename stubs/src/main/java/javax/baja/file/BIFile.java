// Stand-in for the host framework's API (javax.baja.file): a file a "file:" ord resolves to.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

public interface BIFile
{
  String getFileName();

  InputStream getInputStream() throws IOException;
}
