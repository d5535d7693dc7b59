// Stand-in for kotlinx.coroutines' ClosedSendChannelException under its optimised name.
package c4

typealias c_2 = kotlinx.coroutines.channels.ClosedSendChannelException
