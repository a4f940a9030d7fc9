// Stand-in for OpenAI's chat-completions endpoint, on this machine. It has no model and does no translation:
// it answers each request with the contents of the messages it was sent, so GptTranslator runs end to end.
const http = require('http');

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => (body += chunk));
  req.on('end', () => {
    if (req.method !== 'POST' || !req.url.endsWith('/chat/completions')) {
      res.writeHead(404).end();
      return;
    }
    let messages;
    try {
      messages = JSON.parse(body).messages;
    } catch (e) {
      res.writeHead(400).end();
      return;
    }
    const content = messages.map((message) => message.content).join('\n');
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ choices: [{ index: 0, message: { role: 'assistant', content }, finish_reason: 'stop' }] }));
  });
}).listen(8089, '127.0.0.1');
