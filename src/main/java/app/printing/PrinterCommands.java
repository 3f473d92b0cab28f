package app.printing;

/**
 * ESC/POS commands that the receipt code writes before each line: an alignment (ESC a n), then a
 * print mode (ESC ! n). Names that stand for the same bytes refer to one array.
 */
public class PrinterCommands {

    // alignment: ESC a n
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};

    public static final byte[] BLOCK_FORMAT = ALIGN_CENTER;
    public static final byte[] LINE_START = ALIGN_CENTER;
    public static final byte[] LINE_FORMAT = ALIGN_LEFT;
    public static final byte[] LABEL_STYLE = ALIGN_LEFT;

    // print mode: ESC ! n (0x08 emphasized, 0x10 double height, 0x20 double width)
    public static final byte[] TITLE_FORMAT = {0x1B, 0x21, 0x38};
    public static final byte[] HEADER_FONT = {0x1B, 0x21, 0x08};
    public static final byte[] TEXT_FORMAT = {0x1B, 0x21, 0x00};

    public static final byte[] BRAND_FORMAT = TITLE_FORMAT;
    public static final byte[] HEADER_STYLE = TITLE_FORMAT;
    public static final byte[] TITLE_FONT = TITLE_FORMAT;
    public static final byte[] ADDRESS_FORMAT = HEADER_FONT;
    public static final byte[] SUB_HEADER_STYLE = HEADER_FONT;
    public static final byte[] FOOTER_FORMAT = HEADER_FONT;
    public static final byte[] FOOTER_STYLE = HEADER_FONT;
    public static final byte[] FOOTER_FONT = HEADER_FONT;
    public static final byte[] DETAIL_STYLE = TEXT_FORMAT;
    public static final byte[] NORMAL_FONT = TEXT_FORMAT;
}
