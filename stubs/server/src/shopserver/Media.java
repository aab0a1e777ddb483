/*
 * Files the local replacement server serves besides its API: a plain one-colour PNG for every catalogue or store
 * image path, and small real PDFs (help manuals, look-inside previews, receipts) made from text.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Builds every file from its path alone rather than from stored content: a PDF's only text is its
 * file name, split into pages at "|"; an image's colour comes from the path's hash, so one path
 * always gets the same colour; and any other path gives null.
 */
class Media {

    static byte[] file(Shop shop, String path) {
        if (path.endsWith(".pdf")) {
            return pdf(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.matches(".*\\.(jpg|jpeg|png)\\.?$") || path.contains("/low/") || path.contains("/high/")) {
            return png(path.hashCode());
        }
        return null;
    }

    /** A 64x64 PNG of one colour taken from the seed. */
    static byte[] png(int seed) {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (seed >> 16 | 0x40);
                raw[i++] = (byte) (seed >> 8 | 0x40);
                raw[i++] = (byte) (seed | 0x40);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A PDF with one page per line of the text ("|" separates lines). */
    static byte[] pdf(String text) {
        String[] pages = text.split("\\|");
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (String page : pages) {
            String stream = "BT /F1 18 Tf 40 750 Td (" + page.replaceAll("[()\\\\]", "") + ") Tj ET";
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
