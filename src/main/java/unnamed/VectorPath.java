/*
 * Named vector path whose segment array is deep-copied from another path on construction and is
 * either replaced or overwritten in place by setPathData.
 */
package unnamed;

public abstract class VectorPath extends VectorElement {
    public String pathName;
    public PathSegment[] pathData = null;
    public int fillType = 0;

    public VectorPath() {
    }

    public VectorPath(VectorPath copy) {
        this.pathName = copy.pathName;
        // A deep copy, so changes to this path's segments leave the source path unchanged.
        this.pathData = PathParser.deepCopyNodes(copy.pathData);
    }

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathSegment[] pathData) {
        // When the two arrays cannot morph into each other, a deep copy replaces the array;
        // otherwise each existing segment's type and params are overwritten in place, keeping the
        // same segment objects.
        if (!PathParser.canMorph(this.pathData, pathData)) {
            this.pathData = PathParser.deepCopyNodes(pathData);
        } else {
            PathSegment[] nodes = this.pathData;
            int i;
            for(i = 0; i < pathData.length; ++i){
                nodes[i].type = pathData[i].type;
                int j;
                for (j = 0; j < pathData[i].params.length; ++j) {
                    nodes[i].params[j] = pathData[i].params[j];
                }
            }
        }
    }
}
