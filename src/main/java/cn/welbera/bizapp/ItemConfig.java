/*
 * Serializable configuration entry holding a label, name, description, source, numeric level and
 * order, and an enabled flag.
 */
package cn.welbera.bizapp;

import java.io.Serializable;

public final class ItemConfig implements Serializable {
	/**
	 * A fixed serial version keeps instances serialized by earlier builds readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -8751233839270248643L;

	/**
	 * New entries start enabled, at level 1 and order 0; the four string fields stay null until
	 * set.
	 */
	public ItemConfig() {
		this.order = 0;
		this.level = 1;
		this.enabled = true;
	}

	private String label;
	private String name;
	private String description;
	private String source;
	private int level;
	private int order;
	private boolean enabled;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
