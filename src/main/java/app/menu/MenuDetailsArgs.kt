/*
 * Arguments for the menu details screen, adding nothing to BaseArgs.
 */
package app.menu

import app.base.BaseArgs

class MenuDetailsArgs : BaseArgs()
