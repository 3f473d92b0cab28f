/*
 * Carries one print job's description as six Strings, copied in by the constructor and returned
 * unchanged by the getters.
 */
package app.printing;

/**
 * One print job: file name, pages, paper format and colour, modified time and status, set once at
 * construction.
 */
public class DetailedItem {
    private String fileName;
    /**
     * Text, not a number, so a page count and a range written as text fit equally; nothing here
     * parses it.
     */
    private String pages;
    private String paperTypeFormat;
    private String paperTypeColor;
    private String fileModified;
    private String fileStatus;

    /**
     * All six parameters are Strings in field order; a swapped pair compiles.
     */
    public DetailedItem(String fileName, String pages, String paperTypeFormat, String paperTypeColor,
                        String fileModified, String fileStatus) {
        this.fileName = fileName;
        this.pages = pages;
        this.paperTypeFormat = paperTypeFormat;
        this.paperTypeColor = paperTypeColor;
        this.fileModified = fileModified;
        this.fileStatus = fileStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPages() {
        return pages;
    }

    public String getPaperTypeFormat() {
        return paperTypeFormat;
    }

    public String getPaperTypeColor() {
        return paperTypeColor;
    }

    public String getFileModified() {
        return fileModified;
    }

    public String getFileStatus() {
        return fileStatus;
    }
}
