/*
 * Parses the asset manifest into a list of elements and tests whether a given file entry appears
 * in it. A parse fails on the first malformed line, so the result is either the whole manifest or
 * an IOException. Matching leaves numChunks out.
 */
package com.elrorio.copilot.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The asset manifest: one line per file, "filename hash numChunks filesize", separated by white
 * space. Two manifests agree on a file when name, hash and size are equal.
 */
public class ManifestHash {
    public static class Element {
        public String filename;
        public String hash;
        public int numChunks;
        public long filesize;

        boolean sameAs(Element other) {
            // numChunks is not compared, so two entries that split the same file into a different
            // number of chunks still match.
            return filename.equals(other.filename) && hash.equals(other.hash) && filesize == other.filesize;
        }
    }

    /**
     * getElements hands out this list itself, so changes made by a caller show in later contains
     * calls.
     */
    private final List<Element> mElements = new ArrayList<Element>();

    public static ManifestHash readFromStream(BufferedReader br) throws IOException {
        ManifestHash manifest = new ManifestHash();
        String line;
        while ((line = br.readLine()) != null) {
            // Trimming first means leading white space does not create an empty first field in the
            // split.
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // For example, "maps/a.dat abc 3 1024" gives the filename "maps/a.dat", the hash
            // "abc", 3 chunks and 1024 bytes.
            String[] parts = line.split("\\s+");
            // Three or five fields, or a file name containing a space, make the whole read fail.
            if (parts.length != 4) {
                throw new IOException("Bad manifest line: " + line);
            }
            Element element = new Element();
            element.filename = parts[0];
            element.hash = parts[1];
            try {
                element.numChunks = Integer.parseInt(parts[2]);
                element.filesize = Long.parseLong(parts[3]);
            } catch (NumberFormatException e) {
                // Numbers that cannot be parsed, including a chunk count beyond the int range, are
                // reported as the same IOException as a bad line.
                throw new IOException("Bad manifest line: " + line, e);
            }
            manifest.mElements.add(element);
        }
        // A stream of only blank lines gives a manifest with no elements.
        return manifest;
    }

    public List<Element> getElements() {
        return mElements;
    }

    public boolean contains(Element element) {
        // A linear scan that stops at the first match, so the cost grows with the number of
        // elements.
        for (Element e : mElements) {
            if (e.sameAs(element)) {
                return true;
            }
        }
        return false;
    }
}
