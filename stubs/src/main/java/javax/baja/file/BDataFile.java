// Stand-in for the host framework's API (javax.baja.file): a file of the local file system.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataFile extends BObject implements BIFile
{
  public BDataFile(File file) { this.file = file; }

  public String getFileName() { return file.getName(); }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private final File file;
}
