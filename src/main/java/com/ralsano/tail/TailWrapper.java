package com.ralsano.tail;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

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

              int lineBreaks = 0;
              // walk the file backwards from the last byte until the requested number of line breaks is seen
              for (long pointer = filePointer; pointer != -1; pointer--) {

                  //Seek to position pointer in file.
                  r.seek(pointer);
                  //Read byte as char: one char per byte (0-255), decoded as UTF-8 once reversed
                  byte b = r.readByte();
                  char c = (char)(b & 0xFF);

                  if (b == '\n') {
                      lineBreaks++;
                      if (lineBreaks == lines) {
                          // A newline in the last byte of the file ends the last line: it is not
                          // counted, so with lines set to 1 that last line is returned.
                          if (pointer == filePointer) {
                              lineBreaks--;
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
              
           return new String(lastLines.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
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
