package com.myproject.rsaggarwalqa.utils;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Scrambles a file by reversing its first 1024 bytes in place. Reversal undoes itself, so encrypt
 * and decrypt perform the same steps.
 */
public class DataEncryptionManager {
    //Byte Count : No of bytes you want to reverse.
    public static final int REVERSE_BYTE_COUNT = 1024;
    //This method takes a file as input and first read the REVERSE_BYTE_COUNT bytes.
//Then reverse those bytes and write it back.
    public static boolean encrypt(File file) {
        if (file == null) {
            return false;
        }
        try {
            // "rws" mode writes content and metadata to storage on every write.
            RandomAccessFile randomAccessFile = new
                    RandomAccessFile(file, "rws");
            randomAccessFile.seek(0);
            int byteCount = REVERSE_BYTE_COUNT;
            // Shorter files are reversed whole. A 10-byte file is fully reversed, while a
            // 5000-byte file changes only in bytes 0 to 1023. An empty file yields a zero-length
            // array and stays unchanged.
            if (file.length() < REVERSE_BYTE_COUNT)
                byteCount = (int) file.length();
            byte[] b = new byte[byteCount];
            randomAccessFile.read(b);
            randomAccessFile.seek(0);
            reverseBytes(b);
            randomAccessFile.write(b);
            randomAccessFile.seek(0);
            randomAccessFile.read(new byte[byteCount]); // Pushing read
            //pointer.
            randomAccessFile.close();
            return true;
        } catch (Exception e) {
            // Any I/O failure, such as a missing file or no write permission, returns false
            // instead of throwing.
            return false;
        }
    }
    //This method takes a file as input first read the REVERSE_BYTE_COUNT bytes.
//Then reverse those bytes and write it back.
    public static boolean decrypt(File file) {
        if (file == null) {
            return false;
        }
        try {
            int byteCount = REVERSE_BYTE_COUNT;

            if (file.length() < REVERSE_BYTE_COUNT)
                byteCount = (int) file.length();
            RandomAccessFile randomAccessFile = new RandomAccessFile(file,"rws");
            randomAccessFile.seek(0);
            byte[] b = new byte[byteCount];
            randomAccessFile.read(b);
            randomAccessFile.seek(0);
            reverseBytes(b);
            randomAccessFile.write(b);
            randomAccessFile.seek(0); // Again pointing file pointer to
            //start.
            // Now read REVERSE_BYTE_COUNT bytes to make sure that the file
            //is in decrypted state. It is optional use.
            randomAccessFile.read(new byte[byteCount]); // Pushing read
            //pointer.
            randomAccessFile.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * This enables in place reverse of a byte array.
     *
     * @param b- byte array
     */
    private static void reverseBytes(byte[] b) {
        if (b == null)
            return;
        int left = 0;
        int right = b.length - 1;
        // The pointers meet in the middle, so the centre byte of an odd-length array stays put.
        // For example, {1,2,3} becomes {3,2,1}.
        while (right > left) {
            byte temp = b[left];
            b[left] = b[right];
            b[right] = temp;
            left++;
            right--;
        }
    }
}
