/*
 * Holds the two licence-check public keys as raw X.509 bytes, decoded from Base64 when the
 * interface is initialised. Readers get ready-made byte arrays and never touch the text form. Both
 * keys are set up in the same initialisation, so a read of either constant decodes both.
 */
package com.torvoto.n2v2.license;

import java.util.Base64;

/**
 * Public keys that verify licence signatures: X.509 encodings of DSA keys, 512 bits for "DSA" and
 * 2048 bits for "SHA256withDSA" (fips mode). Only the public halves are kept.
 */
public interface N2LicenseConst
{
    /**
     * The basic decoder rejects any character outside the Base64 alphabet, line breaks included,
     * so the text is split into literals joined with +, which Java folds into one constant string
     * with no separators. Every reader shares this one array, and final fixes only the reference,
     * so changing an element would change the key for every later reader.
     */
    public static final byte[] PUB_KEY_512 = Base64.getDecoder().decode(
            "MIHwMIGoBgcqhkjOOAQBMIGcAkEA/KaCzo4Syrom78z3EQ5SbbB4sF7ey80etKII864WF64B81uRpH5t"
            + "9jQTxeEu0ImbzRMqzVDZkVG9xD7nN1kuFwIVAJYu3cw2nLqOuyYO5rahJtk0bjjFAkBnhHGyepz0Tuka"
            + "ScUUfbGpqvJE8FpDTWSGkx0tFCcbnjUDC3H9c9oXkGmzLik1Yw4cIGI1TQ2iCmxBblC+eUykA0MAAkBv"
            + "49CMudUwo5ImrQIXUSViEZ7/U0KxOWKEGTiCHtyrwj6en8/KHVi7Nvwx4/3wnCECHgGDqT9a1fcJ/NM8"
            + "dyyu");

    /**
     * Same form as PUB_KEY_512. A stray character in either string makes decode throw
     * IllegalArgumentException during interface initialisation, so the first read of either key
     * fails with ExceptionInInitializerError.
     */
    public static final byte[] PUB_KEY_2048 = Base64.getDecoder().decode(
            "MIIDQjCCAjUGByqGSM44BAEwggIoAoIBAQCPeTXZuarpv6vtiHrPSVG28y7FnjuvNxjo6sSWHz79Ngbn"
            + "Q1GpxBgzObgJ58KuHFObp0dbhdARrbi0eYd1SYRpXKwOjxSzNggooi/6JxEKPWKpk0U0CaD+aWxGWPhL"
            + "3SCBnDcJoBBXsZWtzQAjPbpUhLYpH51kjviDRIZ3l5zsBLQ0pqwudemYXeI9sCkvwRGMn/qdgYHnM423"
            + "krcw17njSVkvaAmYchU5Feo9a4tGU8YzRY+AOzKkwuDycpAlbk4/ijsIOKHEUOThjBopo33fXqFD3ktm"
            + "/wSQPtXPFiPhWNSHxgjpfyEc2B3KI8tuOAdl+CLjQr5ITAV2OTlgHNZnAh0AuvaWpoV499/e5/pnyXfH"
            + "he8ysjO65YDAvNVpXQKCAQAWplxYIEhQcE51AqOXVwQNNNo6NHjBVNTkpcAtJC7gT5bmHkvQkEq9rI83"
            + "7rHgnzGC0jyQQ8tkL4gAQWDt+coJsyB2p5wypifyRz6Rh5uixOdEvSCBVEy1W4AsNo0fqD7UielOD6Bo"
            + "jjJCilx4xHjGjQUntxyaOrsLC+EsRGiWOefTznTbEBplqiuH9kxoJts+xy9LVZmDS7TtsC98kOmkltOl"
            + "XVNb6/xF1PYZ9j897buHOSXC8iTgdzEpbaiH7B5HSPh++1/et1SEMWsiMt7lU92vAhErDR8C2jCXMiT+"
            + "J67ai51LKSLZuovjntnhA6Y8UoELxoi34u1DFuHvF9veA4IBBQACggEAUAX104D5r3n+1Q6tL9+q5TaA"
            + "IQ8Tnjn//ebn77ujHQYRQFXzefheBL9Czjd8kx3QEU75A6hCqoJV1f2r+Attdcxd7ydoireAyDQ54uGV"
            + "kcHm1GD7VsB6Ojb9U3KsI6UIug6IItaQbwgXwL+vOtnfYNDDSjhPR3jfwXuZ4sZPsfP1PRK44wnzAsJX"
            + "AbPZTTgCNGHP91RxL7zOmh267BTGBiQ3ZlE9rJzHRQgOwj6Kc50a+8kvd8bI4zZ6UKCVlIduLFzfbrS4"
            + "v8iUV5zx8ahxRBuucT5il5P/cklLRQptBhKPEkI+b5TW19ckUR1SCFTJc2xkG9VCk9t+as12AZXdkQ==");
}
