/*
 * Reads and overwrites a single text file under the app's private files directory, in an
 * eAccount/Log subfolder. readLog and writeLog both locate it through getLogFile, which yields
 * null when the context, folder or file is missing. writeLog then falls back to createLogFile, and
 * writeFile replaces the whole content.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class LogFileHelper {
    private static String ECCOUNTDIR ="/eAccount/Log/";
    private static String LOGFILENAME="ipa_ol.ds";

    /**
     * Returns the file's lines joined with no separators, so content "a\nb" reads back as "ab";
     * returns an empty string when there is no file.
     */
    public static String readLog(Context context)
    {
        String result="";
        File lf=getLogFile(context);
        if(lf!=null&&lf.exists())
        {
            StringBuilder sb = new StringBuilder();
            FileInputStream fis=null;
            InputStreamReader isr=null;
            BufferedReader br=null;
            String line="";
            try {
                fis=new FileInputStream(lf);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }catch (Throwable ex) {
                ex.printStackTrace();
            } finally {

                // Closes the buffered reader, then the stream reader, then the stream, each in its
                // own catch so one failed close does not skip the rest.
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            result=sb.toString();
        }
        return result;
    }

    public static void writeLog(Context context,String logText)
    {
        File lf=getLogFile(context);
        if(lf!=null&&lf.exists())
        {
            writeFile(lf,logText);
        }
        else
        {
            // createLogFile may return null, in which case writeFile does nothing and the text is
            // not stored.
            File cf=createLogFile(context);
            writeFile(cf,logText);
        }

    }

    private static void writeFile(File lf,String text)
    {
        if(lf!=null&&lf.exists())
        {
            FileWriter fw=null;
            BufferedWriter bw=null;
            try
            {
                // Opened with append false, so every write replaces the previous log rather than
                // adding to it.
                fw=new FileWriter(lf, false);
                bw=new BufferedWriter(fw);

                // A null text is written as an empty string, which leaves the file empty.
                text= TextUtils.isEmpty(text)?"":text;
                bw.write(text);
                bw.flush();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {

                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static File createLogFile(Context context)
    {
        File lf=null;
        try {
            if(context!=null)
            {
              // Concatenates the files directory path with the subfolder string, giving filesDir
              // followed by /eAccount/Log/.
              String path=context.getFilesDir()+ECCOUNTDIR;
                File dirFile=new File(path);
                if(!dirFile.exists())
                {
                    dirFile.mkdirs();
                }
                lf=new File(dirFile,LOGFILENAME);
                // Any existing file is deleted and recreated empty; writeLog only calls this after
                // getLogFile has found no file.
                if(lf.exists())
                {
                    lf.delete();
                }
                lf.createNewFile();
            }
        }
        catch (Exception ex)
        {
            // On any failure the method returns null rather than a partly set up File.
            lf=null;
            ex.printStackTrace();
        }
        return lf;
    }

    private static File getLogFile(Context context)
    {
        File lf=null;
        try {
            if(context!=null)
            {
                // Unlike createLogFile, nothing is created here; a missing folder or file yields
                // null.
                String path=context.getFilesDir()+ECCOUNTDIR;
                File dirFile=new File(path);
                if(!dirFile.exists())
                {
                  return null;
                }
                lf=new File(dirFile,LOGFILENAME);
                if(!lf.exists())
                {
                    return null;
                }
            }
        }
        catch (Exception ex)
        {
            lf=null;
            ex.printStackTrace();
        }
        return lf;
    }

}
