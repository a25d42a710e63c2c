/*
 * Stand-in for Luban 1.1 (top.zibin:Luban, not served here): the file name a compressed picture gets.
 */
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
