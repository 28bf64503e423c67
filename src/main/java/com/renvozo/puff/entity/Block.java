package com.renvozo.puff.entity;

/**
 * One planned block of a chunked upload, as a row of puff.db's Block table.
 */
public class Block {
    public int blockIndex;
    public long offset;
    public long blockSize;
    public String filePath;
    public int uploadState;
    public String recordKey;
    public String contexts;
}
