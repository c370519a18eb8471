package app.layout.constraint;

/**
 * A port on a node side: the side code and the coordinate of the side.
 */
class Port {
    /**
     * Both fields are mutable, so a port can be moved to another side or coordinate.
     */
    private byte side;
    private double coordinate;

    Port(byte side, double coordinate) {
        this.side = side;
        this.coordinate = coordinate;
    }

    void setSide(byte side) {
        this.side = side;
    }

    byte getSide() {
        return side;
    }

    void setCoordinate(double coordinate) {
        this.coordinate = coordinate;
    }

    double getCoordinate() {
        return coordinate;
    }
}
