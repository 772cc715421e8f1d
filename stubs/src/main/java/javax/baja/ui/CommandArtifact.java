// Stand-in for the host framework's API (javax.baja.ui): what a command leaves behind for undo.
package javax.baja.ui;

public interface CommandArtifact
{
}
