// Stand-in for Minecraft's RenderTarget: a frame buffer; nothing is drawn here.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
