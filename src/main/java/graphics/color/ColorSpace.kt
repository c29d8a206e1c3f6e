/*
 * Abstract base for color spaces: subclasses supply component ranges, packing, luminance and
 * conversion, while this class fixes identity through model, id and name. The constructor checks
 * name and id before any subclass code runs, and equality, hashing and the text form are all built
 * from those same three values.
 */
package graphics.color

import graphics.color.b_2

/**
 * Describes an abstract color space, identified by its model, id and name.
 */
abstract class ColorSpace(
  /** Model (or type) of this color space. */
  val model: Long,
  /** ID of this color space as an integer between -1 and 63 */
  val id: Int,
  /** Name of this color space, cannot be empty. */
  val name: String,
) {
  /**
   * Returns the minimum value of the nth component of this color space.
   *
   * @param component The index of the component whose minimum must be returned.
   */
  abstract fun getMinComponent(component: Int): Float

  /**
   * Returns the maximum value of the nth component of this color space.
   *
   * @param component The index of the component whose maximum must be returned.
   */
  abstract fun getMaxComponent(component: Int): Float

  /**
   * Indicates whether this color space is a wide-gamut color space; false unless overridden.
   */
  open val isWideGamut: Boolean get() = false

  /**
   * Converts the specified color components of this color space to a packed long.
   *
   * @param r The first component
   * @param g The second component
   * @param b The third component
   */
  abstract fun toLongColor(
    r: Float,
    g: Float,
    b: Float,
  ): Long

  /**
   * Returns the luminance of the specified color components.
   *
   * @param r The first component
   * @param g The second component
   * @param b The third component
   */
  abstract fun getLuminance(
    r: Float,
    g: Float,
    b: Float,
  ): Float

  /**
   * Converts the specified color from this color space to [destination].
   *
   * @param r The red component of the source color
   * @param g The green component of the source color
   * @param b The blue component of the source color
   * @param a The alpha component of the source color
   * @param destination The color space to convert the source color to
   */
  abstract fun convert(
    r: Float, g: Float, b: Float, a: Float, destination: ColorSpace,
  ): Long

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class, so two subclasses with equal fields are never equal;
    // a null other yields a null class and returns false here.
    if (javaClass != other?.javaClass) return false

    other as ColorSpace

    if (id != other.id) return false
    if (name != other.name) return false
    if (!b_2.a(model, other.model)) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds name, then model, then id, multiplying the running value by 31 at each step; the id is
    // added unmodified.
    var result = name.hashCode()
    result = 31 * result + model.hashCode()
    result = 31 * result + id
    return result
  }

  /** Returns a human-readable description of this color space.  */
  override fun toString(): String {
    // For example a space named Display with id 5 prints as Display (id=5, model=...), with the
    // model part formatted by b_2.b.
    return "$name (id=$id, model=${b_2.b(model)})"
  }

  init {
    // A failed check throws IllegalArgumentException with the given message.
    require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
    // Both ends are allowed: -1 and 63 pass, while -2 or 64 fail.
    require(!(id < -1 || id > 63)) { "The id must be between -1 and 63" }
  }
}
