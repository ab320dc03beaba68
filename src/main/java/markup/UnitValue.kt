package markup

// A size and its unit as parsed from markup, e.g. 12.5 with "px"; the unit is null when absent.
class UnitValue(val unit: String?, val value: Float)
