/*
 * Abstract base that implements Node and declares no members of its own.
 */
package app.ui.layout;

import imaging.Node;

public abstract class BaseNode implements Node {}
