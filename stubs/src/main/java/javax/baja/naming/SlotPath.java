// Stand-in for the host framework's API (javax.baja.naming): slot names and paths. Characters that
// may not stand in a name are written as $xx (hex).
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String body) { this.body = body; }

  public String getBody() { return body; }

  public String toString() { return body; }

  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = c < 128 && (Character.isLetter(c) || c == '_' || (i > 0 && Character.isDigit(c)));
      if (ok) sb.append(c);
      else if (c < 256) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 5 < s.length() && s.charAt(i + 1) == 'u') { sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16)); i += 5; }
      else if (c == '$' && i + 2 < s.length()) { sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
      else sb.append(c);
    }
    return sb.toString();
  }

  public static boolean isValidName(String name)
  {
    if (name == null || name.isEmpty()) return false;
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      boolean ok = c < 128 && (Character.isLetter(c) || c == '_' || c == '$' || (i > 0 && Character.isDigit(c)));
      if (!ok) return false;
    }
    return true;
  }

  private final String body;
}
