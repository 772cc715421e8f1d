/*
 * Reads a station file named by an ord and turns each point it describes into a BN2LearnPointEntry
 * child of the learnedPoints folder. doRun starts a JobThread, which calls run(cx) off the
 * caller's thread. run picks a parser from the upper-cased file name: names ending DDL or DMO go
 * through readModelName and then readCsModel, and names ending PRN go through readPrintFile. All
 * parsers read from the shared rdr field, which run sets before calling them. Any exception inside
 * run is passed to failed; a normal finish calls success.
 */
package com.torvoto.n2v2.job;

import com.torvoto.n2v2.BN2Device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.baja.file.BIFile;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * The annotation and the hand-written learnedPoints property further down both declare flags 7 and
 * an empty BFolder default, so a change to one must be made in the other.
 */
@NiagaraType
@NiagaraProperty(
    name = "learnedPoints",
    type = "BFolder",
    defaultValue = "new BFolder()",
    flags = 7
)
public class BN2LearnFilesJob extends BJob
{

//////////////////////////////////////////////////////////////////////////
// Constructors
//////////////////////////////////////////////////////////////////////////

  public BN2LearnFilesJob()
  {
    // Both fields are final and must be assigned in every constructor. Left null here, run fails
    // at ordQueryString.resolve(), and that exception is reported through failed.
    this.network = null;
    this.ordQueryString = null;
  }

  /**
   * The ord must resolve to a BIFile, or the cast in run throws and the job fails.
   */
  public BN2LearnFilesJob(BN2Device network, BOrd ordQueryString)
  {
    this.network = network;
    this.ordQueryString = ordQueryString;
  }


//////////////////////////////////////////////////////////////////////////
// Main
//////////////////////////////////////////////////////////////////////////

  class JobThread extends Thread
  {
    /**
     * Context saved by doRun so the new thread can pass it on to run.
     */
    Context cx;

    public JobThread(String s, Context context)
    {
      super(s);
      cx = context;
    }

    /**
     * Catches Throwable, not just Exception, so that an Error raised while parsing is also
     * reported through failed.
     */
    public void run()
    {
      try
      {
        BN2LearnFilesJob.this.run(cx);
      }
      catch(Throwable t)
      {
        BN2LearnFilesJob.this.failed(t);
      }
    }
  }


  public void doRun(Context context)
      throws Exception
  {
    // doRun returns as soon as the thread starts; all parsing happens on the thread, which is
    // named after the component's path.
    thread = this.new JobThread(toPathString(), context);
    thread.start();
  }

  public void doCancel(Context context)
      throws Exception
  {
    // Only a running job moves to canceling; any other state is left alone.
    if(!getJobState().isRunning()) return;
    setJobState(BJobState.canceling);
    // thread is still null if cancel arrives before doRun has run.
    if(thread == null) return;
    thread.interrupt();
  }

  public void run(Context cx)
      throws Exception
  {
    try
    {
      // A target that is not a BIFile causes a ClassCastException here, which the catch below
      // passes to failed.
      BIFile formatFile = (BIFile)ordQueryString.resolve().get();
      // Upper-casing makes the extension test case-insensitive, so "site.ddl" and "SITE.DDL" both
      // match. There is no dot in the test, so any name ending in those letters matches.
      String ddlFileName = formatFile.getFileName().toUpperCase();

      if(ddlFileName.endsWith("DDL") || ddlFileName.endsWith("DMO"))
      {
        BufferedReader in = new BufferedReader(new InputStreamReader(formatFile.getInputStream()));
        // rdr is a field so that readModelName and readCsModel continue from the same position in
        // one stream.
        rdr = new LineNumberReader(in);

        // readModelName consumes lines up to and including the CSMODEL line. If that line is
        // missing, nothing is learned, but the job still succeeds.
        if (readModelName())
        {
          // DMO files take writability from the region number; DDL files take it from the access
          // column.
          readCsModel(ddlFileName.endsWith("DMO"));
        }

        in.close();
        success();
      }
      else if (ddlFileName.endsWith("PRN"))
      {
        BufferedReader in = new BufferedReader(new InputStreamReader(formatFile.getInputStream()));
        rdr = new LineNumberReader(in);

        readPrintFile();

        in.close();
        progress(100);
        success();
      }
      else
      {
        // Any other extension ends the job as failed without opening the file.
        failed(new Throwable("Illegal format file"));
      }
    }
    catch(Exception e)
    {
      failed(e);
    }
  }

  //
  // PRINT file
  //

  private boolean isOpenValidType(String line){
    // The type mnemonic is searched anywhere in the first 7 columns, so a starred form such as
    // "*AO" is accepted too. Callers pass only lines longer than 55 characters, so this substring
    // cannot go out of range.
    String tmp = line.substring(0, 7).trim();
    if ((tmp.indexOf("AI") == -1) &&
        (tmp.indexOf("BI") == -1) &&
        (tmp.indexOf("AO") == -1) &&
        (tmp.indexOf("BO") == -1) &&
        (tmp.indexOf("BD") == -1) &&
        (tmp.indexOf("ADI") == -1) &&
        (tmp.indexOf("ADF") == -1)) {

     return false;
    }
    return true;
  }

  /**
   * Returns the same region numbers that getRegion uses for CS files (AI 1, BI 2, AO 3, BO 4, ADF
   * 5, ADI 6, BD 7). BO is tested before BD, and AI before ADI, so the order of the tests decides
   * which code a line gets.
   */
  private int getOpenPointType(String line){
    String t = line.substring(0, 7).trim();
    if (t.indexOf("AI") != -1) return 1;
    if (t.indexOf("BI") != -1) return 2;
    if (t.indexOf("AO") != -1) return 3;
    if ((t.indexOf("BO") != -1) || (t.indexOf("DO") != -1)) return 4;
    if (t.indexOf("ADF") != -1) return 5;
    if (t.indexOf("ADI") != -1) return 6;
    if (t.indexOf("BD") != -1) return 7;
    if (t.indexOf("DI") != -1) return 2;

    return -1;
  }

  /*
   * Each point line of a print report carries the point type in its first
   * 7 columns, the address after the type mnemonic, the long name in
   * columns 19-42 and the short name in columns 46-55, unless the line
   * uses "SHORT NAME    : " / "LONG NAME     : " labels.
   */
  private void readPrintFile()
      throws Exception
  {
    try
    {
      int offset = 1;

      String line = rdr.readLine();
      while(line != null)
      {
        // The length guard keeps the fixed-column reads up to column 55 in range. Shorter lines,
        // such as headers, are skipped.
        if (line != null && line.length() > 55)//id line
        {
          if (isOpenValidType(line)){

            int ptype = getOpenPointType(line);
            if (ptype != -1) {

              int addr = -1;
              int ptRw = 1;

              String ps = "";
              String ln = "";

              int ps2index = -1;
              int ln2index = -1;

              switch (ptype) {
                case 1:

                  // offset is the first column after the mnemonic. For example, with "AI" at
                  // column 2, offset is 4 and the address is read from columns 4 to 14.
                  // Non-numeric text there throws NumberFormatException, which ends the whole
                  // read.
                  offset = line.indexOf("AI") + 2;

                  // In the labeled layout, the short name is the 15 characters after its label and
                  // the long name runs to the end of the line. The address is only the 3
                  // characters after the mnemonic.
                  if (line.indexOf("SHORT NAME") != -1) {
                    ps2index = line.lastIndexOf("SHORT NAME    : ");
                    if (ps2index != -1){
                      ps2index = ps2index + 16;
                      ps = line.substring(ps2index, ps2index + 15).trim();
                    }

                    ln2index = line.lastIndexOf("LONG NAME     : ");
                    if (ln2index != -1){
                      ln2index = ln2index + (16);
                      ln = line.substring(ln2index, line.length()).trim();
                    }
                    addr= Integer.parseInt(line.substring(offset, offset + 3).trim());
                  } else {
                    addr= Integer.parseInt(line.substring(offset, offset + 11).trim());
                    ps = line.substring(46, 55).trim();
                    ln = line.substring(19, 42).trim();
                  }
                  // Inputs are always learned as read-only.
                  ptRw = 0;

                  break;
                case 2:

                  offset = line.indexOf("BI") + 2;

                  if (line.indexOf("SHORT NAME") != -1) {
                    ps2index = line.lastIndexOf("SHORT NAME    : ");
                    if (ps2index != -1){
                      ps2index = ps2index + 16;
                      ps = line.substring(ps2index, ps2index + 15).trim();
                    }

                    ln2index = line.lastIndexOf("LONG NAME     : ");
                    if (ln2index != -1){
                      ln2index = ln2index + (16);
                      ln = line.substring(ln2index, line.length()).trim();
                    }
                    addr= Integer.parseInt(line.substring(offset, offset + 3).trim());
                  } else {
                    addr= Integer.parseInt(line.substring(offset, offset + 11).trim());
                    ps = line.substring(46, 55).trim();
                    ln = line.substring(19, 42).trim();
                  }
                  ptRw = 0;

                  break;
                case 3:

                  offset = line.indexOf("AO") + 2;

                  if (line.indexOf("SHORT NAME") != -1) {
                    ps2index = line.lastIndexOf("SHORT NAME    : ");
                    if (ps2index != -1){
                      ps2index = ps2index + 16;
                      ps = line.substring(ps2index, ps2index + 15).trim();
                    }

                    ln2index = line.lastIndexOf("LONG NAME     : ");
                    if (ln2index != -1){
                      ln2index = ln2index + (16);
                      ln = line.substring(ln2index, line.length()).trim();
                    }
                    addr= Integer.parseInt(line.substring(offset, offset + 3).trim());
                  } else {
                    addr= Integer.parseInt(line.substring(offset, offset + 11).trim());
                    ps = line.substring(46, 55).trim();
                    ln = line.substring(19, 42).trim();
                  }
                  // A "*" in front of the mnemonic marks a read-only output; without it the output
                  // is writable.
                  ptRw = (line.indexOf("*AO") != -1)? 0:1;
                  break;
                case 4:

                  offset = line.indexOf("BO") + 2;

                  if (line.indexOf("SHORT NAME") != -1) {
                    ps2index = line.lastIndexOf("SHORT NAME    : ");
                    if (ps2index != -1){
                      ps2index = ps2index + 16;
                      ps = line.substring(ps2index, ps2index + 15).trim();
                    }

                    ln2index = line.lastIndexOf("LONG NAME     : ");
                    if (ln2index != -1){
                      ln2index = ln2index + (16);
                      ln = line.substring(ln2index, line.length()).trim();
                    }
                    addr= Integer.parseInt(line.substring(offset, offset + 3).trim());
                  } else {
                    addr= Integer.parseInt(line.substring(offset, offset + 11).trim());
                    ps = line.substring(46, 55).trim();
                    ln = line.substring(19, 42).trim();
                  }
                  ptRw = (line.indexOf("*BO") != -1)? 0:1;

                  break;
                case 5:

                  // The mnemonic is three letters long, so the address starts 3 columns later.
                  offset = line.indexOf("ADF") + 3;
                  addr = Integer.parseInt(line.substring(offset, offset + 11).trim());
                  ptRw = (line.indexOf("*ADF") != -1)? 0:1;
                  ps = line.substring(46, 55).trim();
                  ln = line.substring(19, 42).trim();

                  break;
                case 6:

                  offset = line.indexOf("ADI") + 3;
                  addr = Integer.parseInt(line.substring(offset, offset + 11).trim());
                  ptRw = (line.indexOf("*ADI") != -1)? 0:1;
                  ps = line.substring(46, 55).trim();
                  ln = line.substring(19, 42).trim();

                  break;
                    case 7:

                  offset = line.indexOf("BD") + 2;
                  addr = Integer.parseInt(line.substring(offset, offset + 11).trim());
                  ptRw = (line.indexOf("*BD") != -1)? 0:1;
                  ps = line.substring(46, 55).trim();
                  ln = line.substring(19, 42).trim();

                  break;
              }

              // The entry keeps the long name; the slot is named from the short name.
              BN2LearnPointEntry bLearn = new BN2LearnPointEntry(ptype, addr, ptRw, ln);
              // A repeated short name gets "_" plus varInt appended. varInt grows across the whole
              // job and is never reset, so two "FAN" lines become "FAN" and "FAN_0", and the next
              // repeat of any name gets "_1".
              if (getLearnedPoints().get(SlotPath.escape(ps)) == null)
                getLearnedPoints().add(SlotPath.escape(ps), bLearn);
              else
                getLearnedPoints().add(SlotPath.escape(ps + '_' + (varInt++)), bLearn);

            }
          }
        }
        line = rdr.readLine();
      }
    }
    catch (Exception e){
      throw e;
    }
  }

  //
  // CS file
  //

  private void readCsModel(boolean isDmo)
    throws Exception
  {
    try
    {
      String csTitle = "";
      // getNextLine joins continued lines and upper-cases them, so all prefix tests below compare
      // against upper-case text.
      String moduleTitle = getNextLine(rdr);//read title
      while (moduleTitle != null)
      {
        // A "* MODULE" line is tested before the comment check, which would otherwise skip it. Its
        // text after "* " becomes the module title stored on every following entry; for example,
        // "* MODULE 3" gives "MODULE 3".
        if (moduleTitle.startsWith("* MODULE"))
        {
          csTitle = moduleTitle.substring(moduleTitle.indexOf("* ") + 2);
        }
        else
        {
          // The next line must be read before continue; without it the loop would repeat the same
          // line forever.
          if (isDdlComment(moduleTitle) || moduleTitle.startsWith("CSMODEL"))
          {
            // If the line is comment line ("*...." or remark line)
            moduleTitle = getNextLine(rdr);
            continue;
          }

          // The line is split on double quotes, and StringTokenizer drops empty tokens. The first
          // token is used only for the TITLE test. The next tokens are taken in order as type,
          // access, name, one ignored token and optional units. A line with too few tokens throws
          // NoSuchElementException and fails the job.
          StringTokenizer stk = new StringTokenizer(moduleTitle, "\"");
          int suffixType = stk.nextToken().indexOf("TITLE");
          if (suffixType < 0)
          {

            String pntType = stk.nextToken().toUpperCase(); // AI01-02, BAT01-...
            String readAccess = stk.nextToken();// Y,*
            String pntName= stk.nextToken();
            String engU= "";
            stk.nextToken();
            if (stk.hasMoreTokens()) engU= stk.nextToken();

            // Unrecognised types return -1 and are skipped.
            int ptRegion = getRegion(pntType);
            if(ptRegion > 0)
            {
              int pnt = getAddress(pntType);
              // Output addresses 9 to 14 are moved down by 6, so AO12 is stored as address 6.
              if (ptRegion == 3 && (pnt >= 9) && (pnt <= 14) ) {
                pnt += - 6;
              }
              // getAddress returns -1 when the type has no digits; such lines are skipped.
              if(pnt > 0)
              {
                int ptRw = 0;
                if (isDmo)
                  ptRw = isWritable(ptRegion) ? 1 : 0;
                else
                {
                  // for CS files READ/WRITE column contains "Y,Y" for RW models and "N,N" for RO models;
                  StringTokenizer stkAccess = new StringTokenizer(readAccess, ",");
                  // Only the first comma-separated field of the access column is checked; "Y,Y"
                  // gives 1 and "N,N" gives 0.
                  ptRw = stkAccess.nextToken().equals("Y") ? 1 : 0;
                }

                BN2LearnPointEntry bLearn = new BN2LearnPointEntry(ptRegion, pnt, ptRw,engU, csTitle);
                // Unlike print files, a repeated point name here is dropped and the first entry is
                // kept.
                if (getLearnedPoints().get(SlotPath.escape(pntName)) == null)
                  getLearnedPoints().add(SlotPath.escape(pntName), bLearn);
              }
            }
          }
        }
        moduleTitle = getNextLine(rdr);
      }
    }
    catch(Exception e){
      throw e;
    }
  }

  /**
   * Region numbers not listed, including 1, 2, 8 and -1, count as read-only.
   */
  boolean isWritable(int ptRegion){
    switch (ptRegion) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:
      case 12:return true;
      default:return false;
    }
  }

  /**
   * Prefixes are checked in order: XT first, then an optional "4-" or "8-" is stripped, then the
   * PM forms. Everything else is parsed from its first digit to the end of the string.
   */
  private int getAddress(String pntType)
  {
    if(pntType.startsWith("XT"))
    {
      return getXTObjNum(pntType);
    }

    if(pntType.startsWith("4-") || pntType.startsWith("8-"))
    {
      pntType= pntType.substring(2);
    }
    if (pntType.startsWith("PM"))
    {
      // PML010DO1  PMAO1AC1-1 PMK10K1
      if (pntType.indexOf("K")!= -1) return decodePmk(pntType);
      if (pntType.indexOf("OU")!= -1) return decodePmo(pntType);
      if (pntType.indexOf("DO")!= -1) return decodePml(pntType);
      if (pntType.indexOf("A")!= -1) return decodePma(pntType);
    }

    int i= 0;
    // The loop stops at the end of the string, so a type with no digit, such as "LRS", returns -1.
    // Text after the first digit must be all digits, or new Integer throws and the read stops.
    while(!Character.isDigit(pntType.charAt(i)))
    {
      i++;
      if(i >= pntType.length()) break;
    }

    if(i<pntType.length()) return new Integer(pntType.substring(i)).intValue();
    return -1;
  }

  /*
   * Object number of an XT address: digit at position 2 times 8 plus
   * the digit at position 5.
   */
  private int getXTObjNum(String pntType)
  {
    // Character.digit returns -1 for a non-digit. With a 2 at position 2 and a 3 at position 5,
    // the result is 2*8+3 = 19.
    int obj= Character.digit(pntType.charAt(2), 10);
    int col= Character.digit(pntType.charAt(5), 10);
    int  obj_number= (obj * 8) + col;
    return obj_number;
  }


  // Unit number between "M" and "K", item after "K"; 20 items per unit.
  private static int decodePmk(String name)   {
    // Both indexOf calls find the first occurrence. For "PM3K5" the unit is "3" and the item is
    // "5"; unit 3 has base 40, giving 45. The base is 20 times (unit-1) for units 2 to 12.
    int addrIndex= name.indexOf("M");
    int itemIndex= name.indexOf("K");
    String addr= name.substring(addrIndex + 1,itemIndex);
    String item= name.substring(itemIndex + 1);
    int i= Integer.parseInt(addr,10);
    int j= Integer.parseInt(item,10);
    if (i <= 1) return(j);
    int res= 1;
    if (i <= 2)
      res= 20;
    else if (i <= 3)
      res= 40;
    else if (i <= 4)
      res= 60;
    else if (i <= 5)
      res= 80;
    else if (i <= 6)
      res= 100;
    else if (i <= 7)
      res= 120;
    else if (i <= 8)
      res= 140;
    else if (i <= 9)
      res= 160;
    else if (i <= 10)
      res= 180;
    else if (i <= 11)
      res= 200;
    else if (i <= 12)
      res= 220;

    int k= res + j;
    return(k);
  }

// Unit number between "M" and "OU", item after "OU"; 8 items per unit.
private static int decodePmo(String name)   {
  // For "PM2OU3" the unit is 2 with base 8, plus item 3, giving 11. The base is 8 times (unit-1).
  int addrIndex= name.indexOf("M");
  int itemIndex= name.indexOf("OU");
  String addr= name.substring(addrIndex + 1,itemIndex);
  String item= name.substring(itemIndex + 2);
  int i= Integer.parseInt(addr,10);
  int j= Integer.parseInt(item,10);
  if (i <= 1) return(j);
  int res= 1;
  if (i <= 2)
    res= 8;
  else if (i <= 3)
    res= 16;
  else if (i <= 4)
    res= 24;
  else if (i <= 5)
    res= 32;
  else if (i <= 6)
    res= 40;
  else if (i <= 7)
    res= 48;
  else if (i <= 8)
    res= 56;
  else if (i <= 9)
    res= 64;
  else if (i <= 10)
    res= 72;
  else if (i <= 11)
    res= 80;
  else if (i <= 12)
    res= 88;

  int k= res + j;
  return(k);
}


  // Unit number between "M" and "DO", item after "DO"; 8 items per unit.
  private static int decodePml(String name)   {
    // For "PM4DO2" the unit is 4 with base 24, plus item 2, giving 26.
    int addrIndex= name.indexOf("M");
    int itemIndex= name.indexOf("DO");
    String addr= name.substring(addrIndex + 1,itemIndex);
    String item= name.substring(itemIndex + 2);
    int i= Integer.parseInt(addr,10);
    int j= Integer.parseInt(item,10);
    if (i <= 1) return(j);
    int res= 1;
    if (i <= 2)
      res= 8;
    else if (i <= 3)
      res= 16;
    else if (i<= 4)
      res= 24;
    else if (i <= 5)
      res= 32;
    else if (i <= 6)
      res= 40;
    else if (i <= 7)
      res= 48;
    else if (i <= 8)
      res= 56;
    else if (i <= 9)
      res= 64;
    else if (i <= 10)
      res= 72;
    else if (i <= 11)
      res= 80;
    else if (i <= 12)
      res= 88;

    int k= res + j;
    return(k);
  }

  // Unit number between "M" and "AC", item after "AC"; 8 items per unit.
  private static int decodePma(String name)   {
    // getAddress sends every PM type containing "A" here. If "AC" is absent, itemIndex is -1 and
    // the substring throws. For "PM5AC7" the base is 32, giving 39.
    int addrIndex= name.indexOf("M");
    int itemIndex= name.indexOf("AC");
    String addr= name.substring(addrIndex + 1,itemIndex);
    String item= name.substring(itemIndex + 2);
    int i= Integer.parseInt(addr,10);
    int j= Integer.parseInt(item,10);
    if (i <= 1) return(j);
    int res= 1;
    if (i <= 2)
      res= 8;
    else if (i <= 3)
      res= 16;
    else if (i <= 4)
      res= 24;
    else if (i <= 5)
      res= 32;
    else if (i <= 6)
      res= 40;
    else if (i <= 7)
      res= 48;
    else if (i <= 8)
      res= 56;
    else if (i <= 9)
      res= 64;
    else if (i <= 10)
      res= 72;
    else if (i <= 11)
      res= 80;
    else if (i <= 12)
      res= 88;

    int k= res + j;
    return(k);
  }

  private int getRegion(String pntType)
  {
    if(pntType.startsWith("AI")) return 1;
    if(pntType.startsWith("BI") || pntType.startsWith("DI"))
    {
      return 2;
    }

    // ADF, ADI and BD are tested after AI, BO and the rest. None of these prefixes overlaps, so
    // the order only matters if new prefixes are added.
    if(pntType.startsWith("AO") || pntType.startsWith("OUT")) return 3;
    if(pntType.startsWith("BO") || pntType.startsWith("DO")) return 4;
    if(pntType.startsWith("ADF") || pntType.startsWith("*ADF")) return 5;
    if(pntType.startsWith("ADI") || pntType.startsWith("*ADI")) return 6;
    if(pntType.startsWith("BD") || pntType.startsWith("*BD")) return 7;
    // The XT mnemonic must begin right after the first three characters.
    if(pntType.startsWith("XT")) return getXtRegion(pntType.substring(3));
    if (pntType.startsWith("ACO"))
    {
      return 5;
    }
    if (pntType.startsWith("DCO"))
    {
      return 7;
    }

    if(pntType.startsWith("PM"))
    {
      // fs is the rest of the string from the first K, or else the first O, C or S; (length - k) +
      // k is simply the length. For example, "PM3K5" gives "K5" (region 9) and "PM2OU3" gives
      // "OU3" (region 10).
      int k1= pntType.indexOf("K");
      int k2= pntType.indexOf("O");
      int k3= pntType.indexOf("C");
      int k4= pntType.indexOf("S");
      String fs= "";
      if (k1 != -1)
        fs= pntType.substring(k1, (pntType.length() - k1) + k1);
      else if (k2 != -1)
        fs= pntType.substring(k2, (pntType.length() - k2) + k2);
      else if (k3 != -1)
        fs= pntType.substring(k3, (pntType.length() - k3) + k3);
      else if (k4 != -1)
        fs= pntType.substring(k4, (pntType.length() - k4) + k4);

      return getPmRegion(fs);
    }
    if(pntType.startsWith("LRS"))  return 8;

    return -1;
  }

  private int getPmRegion(String pntType)
  {
    if (pntType.startsWith("K"))
    {
      return 9;
    }
    else if (pntType.startsWith("O"))
    {
      return 10;
    }
    else if (pntType.startsWith("D"))
    {
      return 11;
    }
    else  return -1;
  }

  private final int getXtRegion(String pntType)
  {
     if(pntType.startsWith("AI")) return 1;
     if(pntType.startsWith("DI")) return 2;
     if(pntType.startsWith("AO")) return 3;
     if(pntType.startsWith("DO")) return 4;
    return -1;
  }

  private boolean isDdlComment(String line)
  {
    // Lines reach here already trimmed by getNextLine, so a blank line has length zero.
    if (line.trim().length() == 0)
    {
     return true; // Empty line
    }
    return line.startsWith("*");
  }


  ///////////////////////////////////////////////////////////////////////////////
  // Private Methods
  ///////////////////////////////////////////////////////////////////////////////
  private boolean readModelName()
      throws Exception
  {
    // On true, the reader is left just after the CSMODEL line, which is where readCsModel begins.
    try
    {
      String line= getNextLine(rdr);
      while(line != null)
      {
        if(line.startsWith("CSMODEL") )
        {
          return true;
        }
        line= getNextLine(rdr);
      }
      // model name not present in cs/dmo file
      return false;
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  private String getNextLine(LineNumberReader rdr) throws IOException {
    String line= rdr.readLine();
    if (line == null) return line;
    // A line ending in a backslash is joined to the next line after dropping its last two
    // characters. For example, "AB \" followed by "CD" becomes "ABCD".
    while (line.endsWith("\\")) {
      line= line.substring(0,line.length() - 2) + rdr.readLine();
    }
    // Print files read rdr directly instead of through here, so their lines keep their spacing and
    // the fixed column positions still hold.
    line= line.toUpperCase().trim();

    return line;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////////

  private LineNumberReader rdr;
  final BN2Device network;
  final BOrd ordQueryString;
  /**
   * Set by doRun and read by doCancel to interrupt the parsing thread.
   */
  JobThread thread;

  /**
   * Suffix counter for repeated print-file names; it is shared by all names within one job.
   */
  int varInt = 0;

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  /*@ The value of the LearnedPoints property.
 @*/
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v,(Context) null); }
  /**
   * Holds the learned entries. Parsers add to this folder and never clear it, so rerunning the
   * same instance adds to what is already there.
   */
  public static final Property learnedPoints = newProperty(7, new BFolder(), null);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*@ The type for this component.
 @*/
  public Type getType() { return TYPE; }
  public static final Type TYPE= Sys.loadType(BN2LearnFilesJob.class);

}
