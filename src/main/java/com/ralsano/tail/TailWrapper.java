package com.ralsano.tail;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

@BA.Version (1.00f)
@BA.ShortName("Tail")
@BA.Author("Sample Author")
public class TailWrapper {

    public String Read (String filename, int lines) {
        //creating File instance to reference text file in Java
        File text = new File (filename);

        RandomAccessFile r = null ;

        try {
            r = new RandomAccessFile (text,"r");

            // On an empty file this is -1, so the loop never runs and an empty string is returned.
            long filePointer = r.length() -1;

            StringBuilder lastLines = new StringBuilder();

              int countme = 0;
              // walk the file backwards from the last byte until the requested number of line breaks is seen
              for (long pointer = filePointer; pointer != -1; pointer--) {

                  //Seek to position pointer in file.
                  r.seek(pointer);
                  //Read byte as char
                  byte b = r.readByte();
                  char c = (char)b;

                  // Bytes are cast one by one, so multi-byte characters are not decoded as text.
                  if (b == '\n') {
                      countme++;
                      if (countme == lines) {
                          // A newline in the last byte of the file does not end the scan. For
                          // example, with lines set to 1 and the file ending in a newline, the
                          // previous line is still returned.
                          if (pointer == filePointer) {
                              continue;
                          } else {
                              break;
                          }
                      }
                  }
                  lastLines.append(c);
              }
              // Bytes were collected from last to first, so reversing restores the file order.
              lastLines.reverse();
              
           return lastLines.toString();
        }catch(FileNotFoundException e) {
            e.printStackTrace();
            BA.Log("FileNotFoundException");
        }catch(IOException e1) {
           
          e1.printStackTrace();
          BA.Log("IOException");
                    
        }finally{
            if (r != null)
                 try{r.close();}catch(IOException ioex){}
        }
        // Null means the file was missing or could not be read.
        return null;
     }
}
