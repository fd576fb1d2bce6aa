package serialization;

/**
 * The value type of CommonUtil.singletonMap; nothing calls a member of it.
 */
public interface TypeSerializer {
}
