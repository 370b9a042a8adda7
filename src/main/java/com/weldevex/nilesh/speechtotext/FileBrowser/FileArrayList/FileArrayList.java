package com.weldevex.nilesh.speechtotext.FileBrowser.FileArrayList;

import com.weldevex.nilesh.speechtotext.Utility.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds flat lists of File entries for the browser. Every method returns a new list and never
 * null; an unreadable folder gives an empty or partial list.
 */
public class FileArrayList {

    /**
     * Show files in selected folder.
     * @param path path of folder.
     * @return .
     */
    public static ArrayList<File> getArrayList(String path){
        ArrayList<File>  arrayList  = new ArrayList<>();
        File dir = new File(path);
        // Only direct children are listed. A missing path gives an empty list, and so does a path
        // that is a plain file or cannot be read, since listFiles() returns null for those.
        if (dir.exists()){
            File[] files = dir.listFiles();
            if (files!=null){
                arrayList.addAll(Arrays.asList(files));
            }
        }
        return arrayList;
    }//..............End of getArrayList()........

    /**
     * Show every files and folder , and sub folder in selected folder.
     * @param dir folder.
     * @return .
     */
    private static ArrayList<File> getAllFileAndFolder(File dir){
        // Pre-order walk: each folder is added before its own contents, and hidden entries are
        // included. An exception stops the walk at that point and returns what was gathered so
        // far.
        ArrayList<File>  arrayList  = new ArrayList<>();
        try {
            File listFile[] = dir.listFiles();
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].length()>=0){
                        if (listFile[i].isDirectory()) {
                            arrayList.add(listFile[i]);
                            arrayList.addAll(getAllFileAndFolder(listFile[i]));
                        } else {
                            arrayList.add(listFile[i]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Preference.WriteLog("[FileArrayList][getAllFileAndFolder()] *ERROR* : "+e.toString());
        }
        return arrayList;
    }//.............End of getAllFileAndFolder()...........

    /**
     * Show every files and folder , and sub folder (including hidden ones) in selected folder.
     * @param dir folder.
     * @return .
     */
    public static ArrayList<File> getAllFileAndFolderWithHidden(File dir){
        ArrayList<File>  arrayList  = new ArrayList<>();
        try {
            File listFile[] = dir.listFiles();
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    // Entries named "Android" are skipped at every depth.
                    if (listFile[i].length()>=0 && !listFile[i].getName().equals("Android")){
                        if (listFile[i].isDirectory()) {
                            // Post-order walk: a folder's contents come before the folder itself.
                            // For root/a/b/c.txt the order is c.txt, then b, then a.
                            arrayList.addAll(getAllFileAndFolderWithHidden(listFile[i]));
                            arrayList.add(listFile[i]);
                        } else {
                            arrayList.add(listFile[i]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Preference.WriteLog("[FileArrayList][getAllFileAndFolderWithHidden()] *ERROR* : "+e.toString());
        }
        return arrayList;
    }//.............End of getAllFileAndFolderWithHidden()...........

    /**
     * Show every files and folder , and sub folder in selected folder.
     * @param dir folder.
     * @return .
     */
    public static ArrayList<File> getAllFileOfFolder(File dir){
        ArrayList<File>  arrayList  = new ArrayList<>();
        try {
            File listFile[] = dir.listFiles();
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    // Names starting with '.' and the "Android" folder are skipped at every
                    // level. Folders found here are not added themselves.
                    if (listFile[i].length()>=0 && listFile[i].getName().charAt(0)!='.' && !listFile[i].getName().equals("Android")) {
                        if (listFile[i].isDirectory()) {
                            // Deeper levels go through getAllFileOfFolder() too, so only their
                            // files are added and the same names are skipped there.
                            arrayList.addAll(getAllFileOfFolder(listFile[i]));
                        } else {
                            arrayList.add(listFile[i]);
                        }
                    }
                }
            }
        }catch (Exception e){
            Preference.WriteLog("[FileArrayList][getAllFileOfFolder()] *ERROR* : "+e.toString());
        }
        return arrayList;
    }//................End of getAllFileOfFolder()..........

}
