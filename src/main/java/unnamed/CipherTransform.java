package unnamed;

/**
 * A transform over a pair of byte arrays, as CipherTransformer implements it.
 */
public interface CipherTransform {
    /**
     * The result is written into output; nothing is returned.
     */
    void transform(byte[] input, byte[] output);
}
