package top.zibin.luban;

/**
 * Stand-in for the Luban library's filter: which paths to compress.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
