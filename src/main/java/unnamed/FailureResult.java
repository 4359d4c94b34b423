/*
 * Failure result that carries the shared empty OutputDataHolder. Two instances are equal only when
 * both are exactly FailureResult and their output data are equal.
 */
package unnamed;

public final class FailureResult extends WorkerBase {
	public final OutputDataHolder outputData;
	public FailureResult() {
		super();
		OutputDataHolder empty=OutputDataHolder.EMPTY;
		this.outputData=empty;
	}
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj != null && FailureResult.class == obj.getClass()) {
			return this.outputData.equals(((FailureResult) obj).outputData);
		}
		return false;
	}
	@Override
	public final int hashCode() {
		// The class-name hash times 31, plus the output-data hash, so the hash covers the same
		// field that equals compares.
		return this.outputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
	}
	@Override
	public final String toString() {
		return "Failure {mOutputData=" + this.outputData + '}';
	}
}
