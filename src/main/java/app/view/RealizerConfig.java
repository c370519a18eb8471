package app.view;

import I.z.*;

/**
 * A named realizer configuration: one component of each kind, any of them possibly null.
 */
class RealizerConfig {

  final String name;
  Vj nodeType;
  q edgeType;
  XZ labelType;
  da portType;
  V5 bendType;
  bZ selectionType;
  k handleType;
  VF arrowType;
  z3 groupType;
  FB textType;
  Ve shapeType;
  I.z.I.F nodeShapeType;
  F9 imageType;
  Vl edgeStyleType;
  G5 colorType;
  Fg fontType;
  FA toolTipType;

  /**
   * Only the name is set; every component stays null until assigned.
   */
  RealizerConfig(String name) {
    this.name = name;
  }
}
