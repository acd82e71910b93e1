/*
 * On-disk response cache keyed by request URL. fileFor hashes the key into a file name under the
 * CacheDirSupplier folder. put writes the key, the expiry time and a length-prefixed body, and get
 * reads them back in the same order. Both methods are synchronized on the instance, so the
 * dispatcher threads never read and write through the same cache at once.
 */
package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores responses on disk, one file per key (the request URL) in the folder of a
 * CacheDirSupplier. A file holds the key, the expiry time and the body.
 */
public class DiskCache {

    private final CacheDirSupplier dirSupplier;

    public DiskCache(CacheDirSupplier dirSupplier) {
        this.dirSupplier = dirSupplier;
    }

    /**
     * Returns the stored entry for the key, or null when there is none or it cannot be read.
     */
    public synchronized CacheEntry get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The stored key is compared with the requested one, so a file whose name matches but
            // that holds another key is treated as a miss.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            long expiresAt = in.readLong();
            // The length prefix sizes the array. readFully throws EOFException if the file holds
            // fewer bytes, which lands in the catch and deletes the file.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return new CacheEntry(data, expiresAt);
        } catch (IOException e) {
            // A corrupt or truncated file is removed, so the next lookup is a plain miss.
            file.delete();
            return null;
        }
    }

    /**
     * Writes the entry under the key, replacing any older one. A failed write leaves no file.
     */
    public synchronized void put(String key, CacheEntry entry) {
        File file = fileFor(key);
        // mkdirs creates the http-config folder the first time an entry is written.
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The fields are written in the order get reads them: UTF key, long expiry, int
            // length, then the body. writeUTF rejects a key longer than 65535 encoded bytes with
            // an IOException, which the catch turns into no file.
            out.writeUTF(key);
            out.writeLong(entry.expiresAt);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The file of a key: the SHA-1 of the key in hex, so any URL makes a valid name. */
    private File fileFor(String key) {
        try {
            // SHA-1 gives 20 bytes, so every file name is 40 lowercase hex characters.
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                name.append(String.format("%02x", b));
            }
            return new File(dirSupplier.get(), name.toString());
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a MessageDigest algorithm that Java platforms are required to provide, so
            // this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
