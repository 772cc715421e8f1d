/*
 * Adds nothing to N2OutputStream; VMA messages use it both to build raw payloads and to build
 * framed bytes.
 */
package com.torvoto.n2v2.messages;

public class N2VmaOutputStream
    extends N2OutputStream
{
    public N2VmaOutputStream()
    {
      super();
    }

    public N2VmaOutputStream(int size)
    {
      super(size);
    }
}
